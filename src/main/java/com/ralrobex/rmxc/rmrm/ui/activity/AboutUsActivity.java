/*
 * Shows the About screen. A single request fetches company data, and the answer fills in the logo,
 * up to two title and content sections, and one text line for each contact entry. The request is
 * kept as a Disposable and disposed in onDestroy.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.Company;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.lin_contact)
    LinearLayout lin_contact;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_info1)
    TextView tv_info1;
    @BindView(R.id.llAbout2)
    LinearLayout llAbout2;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_info2)
    TextView tv_info2;
    /**
     * The about request, dropped at destroy so its answer never reaches a closed screen.
     */
    private Disposable disposable;

    /**
     * The request starts as soon as the layout is set. The views bound to it are filled in later,
     * when the answer arrives on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setTitle("关于我们");
        HttpClient.Companion.getInstance()
                .aboutUs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Company>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the request. Until this runs, the field is
                        // still null.
                        disposable = d;
                    }

                    @Override
                    protected void onHandleSuccess(Company bean) {
                        if(bean != null){
                            Glide.with(AboutUsActivity.this).load(bean.getAlogo()).into(iv_logo);
                            List<Company.Info> floors = bean.getFloor();
                            // Only the first two floors are shown. With one floor, the second pair
                            // is hidden. With three, floors 0 and 1 are shown and floor 2 is
                            // ignored.
                            if(floors != null && floors.size() > 0){
                                int size = floors.size();
                                tv_title1.setText(floors.get(0).getTitle());
                                tv_info1.setText(floors.get(0).getContent());
                                if(size == 1){
                                    tv_title2.setVisibility(View.GONE);
                                    tv_info2.setVisibility(View.GONE);
                                }else {
                                    tv_title2.setText(floors.get(1).getTitle());
                                    tv_info2.setText(floors.get(1).getContent());
                                }
                                // Contact lines are only added when at least one floor exists.
                                // Each entry becomes a centred 14sp TextView with 6px of top
                                // padding, appended to lin_contact in list order.
                                for (int i =0; i<bean.getConnect().size(); i++){
                                    TextView textView = new TextView(getApplicationContext());
                                    textView.setText(bean.getConnect().get(i));
                                    textView.setTextSize(14);
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setPadding(0,6,0,0);
                                    textView.setTextColor(getResources().getColor(R.color.colorText_1));
                                   lin_contact.addView(textView);
                                }
                            }else {
                                // With a null or empty floor list, all four section views are
                                // hidden, and no contact lines are added.
                                tv_title1.setVisibility(View.GONE);
                                tv_info1.setVisibility(View.GONE);
                                tv_title2.setVisibility(View.GONE);
                                tv_info2.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null if onSubscribe has not yet run.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}

/*
 * Lets the user pick and order channels in two grids: the current channels (dataCur) and the
 * others (dataMore). The user's channels are loaded first, then the full list, and dataMore
 * becomes every channel not already current. A tap moves a channel between the grids, and a
 * long-press drag reorders the current grid. Fixed channels can be neither removed nor dragged.
 * Submit saves the current ids in order and, after a short delay, opens MainActivity. The skip
 * text opens it directly, and the back key is ignored.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.Column;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.ChooseColumnAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChooseColumnActivity extends BaseActivity {

    @BindView(R.id.rv_cur)
    RecyclerView rvCur;
    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    @BindView(R.id.b_submit)
    Button submit;

    /**
     * The channels shown in rvCur. Their order is the order that gets saved.
     */
    private List<Column> dataCur = new ArrayList<>();
    /**
     * The channels shown in rvMore, that is, the ones that can still be added.
     */
    private List<Column> dataMore = new ArrayList<>();
    /**
     * Holds the full channel list while the current channels are removed from it. The rest is then
     * copied into dataMore.
     */
    private List<Column> dataAll = new ArrayList<>();
    /**
     * Reused on every submit and emptied before each join.
     */
    private StringBuilder ids = new StringBuilder();
    private ChooseColumnAdapter adapterCur;
    private ChooseColumnAdapter adapterMore;

    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_column);
        setTitle("选择你感兴趣的频道");
        // The skip view is looked up by id instead of being bound.
        TextView tvRight=findViewById(R.id.tv_jump);
        tvRight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
//                跳过所有频道，直接跳到首页
              jumpToActivity(MainActivity.class);
              finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("订阅保存中，请稍候");
                if (dataCur != null) {
                    // Without this reset, a second submit would send the ids of the first one
                    // again.
                    ids.setLength(0);
                    int size = dataCur.size();
                    // Joins the ids with commas, with none after the last. Ids 3, 7, 9 give
                    // "3,7,9", and an empty list sends "".
                    for (int i = 0; i < size; i++) {
                        Column bean = dataCur.get(i);
                        if (i == size - 1) {
                            ids.append(bean.getChannelId());
                        } else {
                            ids.append(bean.getChannelId() + ",");

                        }
                    }
                    HttpClient.Companion.getInstance()
                            .channelsSave(ids.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetObserver<Result>() {
                                @Override
                                protected void onHandleSuccess(Result result) {
                                    // Waits 500 ms on the main thread, then closes the dialog and
                                    // moves on to MainActivity. The timer emits just once.
                                    Observable.timer(500, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<Long>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(Long aLong) {
                                                    cancelProgressDialog();
                                                    jumpToActivity(MainActivity.class);
                                                    finish();
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                    // On failure only the dialog is closed, and the user stays on
                                    // this screen.
                                    cancelProgressDialog();

                                }
                            });
                }
            }
        });

        // initView must come first, because reqAllChannel notifies adapterCur and adapterMore,
        // which initView creates.
        initView();
        initData();
    }
    //屏蔽物理返回键
    @Override
    public void onBackPressed() {

    }

    /**
     * The full channel list is only requested after the user's own channels load successfully. If
     * that first request fails, both grids stay empty.
     */
    private void initData() {
        HttpClient.Companion.getInstance()
                .channelsMy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {
                    @Override
                    protected void onHandleSuccess(List<Column> columns) {
                        if (columns != null) {
                            dataCur.clear();
                            // Duplicates from the server are removed so a channel appears only
                            // once in the current grid. No notify call is made here; reqAllChannel
                            // refreshes both grids later.
                            dataCur.addAll(singleArr(columns));
                        }
                        reqAllChannel();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }
    /*
    数组去重
     */
    private List<Column> singleArr(List<Column> columns){
        // Uses contains, so equality comes from Column.equals. The first occurrence keeps its
        // place: [A, B, A] becomes [A, B].
        List<Column> column = new ArrayList<>();
        for (int i = 0; i<columns.size(); i++){
            if(!column.contains(columns.get(i))){
                column.add(columns.get(i));
            }
        }
        return column;
    }

    private void reqAllChannel() {
        HttpClient.Companion.getInstance()
                .channels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {
                    @Override
                    protected void onHandleSuccess(List<Column> columns) {
                        if (columns != null) {
                            // Appends to dataAll and dataMore without clearing them first, so it
                            // relies on running once per screen.
                            dataAll.addAll(columns);
                            if (dataCur != null) {
                                // Removal also relies on Column.equals. With all = [A, B, C, D]
                                // and current = [B, D], more becomes [A, C].
                                dataAll.removeAll(dataCur);
                                dataMore.addAll(dataAll);
                            }
                        }
                        // Both grids are refreshed here, covering the dataCur change made in
                        // initData as well.
                        adapterCur.notifyDataSetChanged();
                        adapterMore.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }

                });
    }

    /**
     * The adapters share the list objects, so each handler changes the list and then notifies the
     * adapter.
     */
    private void initView() {
        adapterCur = new ChooseColumnAdapter(R.layout.item_choose_column_delete, dataCur, true);
        rvCur.setLayoutManager(new GridLayoutManager(this, 2));
        rvCur.setAdapter(adapterCur);
        adapterMore = new ChooseColumnAdapter(R.layout.item_choose_column_add, dataMore, false);
        rvMore.setLayoutManager(new GridLayoutManager(this, 2));
        rvMore.setAdapter(adapterMore);
        adapterCur.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Column channelsBean = dataCur.get(position);
                // A fixed channel ignores the tap and stays in the current grid.
                if (!channelsBean.isFixed()) {
                    dataCur.remove(position);
                    dataMore.add(channelsBean);
                    adapterCur.notifyDataSetChanged();
                    adapterMore.notifyDataSetChanged();
                    changed = true;
                }
            }
        });
        adapterMore.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any channel in the more grid can be added. It goes to the end of the current
                // grid.
                Column channelsBean = dataMore.get(position);
                dataMore.remove(position);
                dataCur.add(channelsBean);
                adapterCur.notifyDataSetChanged();
                adapterMore.notifyDataSetChanged();
                changed = true;
            }
        });


        // Attached only to rvCur, so the adapter positions below index dataCur.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                Column channelsBean = dataCur.get(position);
                // A fixed channel gets no drag flags. Swipe flags are 0 for every item, so nothing
                // can be swiped away.
                if (channelsBean == null || channelsBean.isFixed()) {
                    return makeMovementFlags(0, 0);
                } else {
                    int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlag, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // A drop onto a fixed channel's position is refused, so a drag cannot push a fixed
                // channel out of its place.
                Column channelsBean = dataCur.get(toPosition);
                if (channelsBean.isFixed()) {
                    return false;
                } else {
                    // The list and the adapter are updated here directly. Each call moves the item
                    // from one position to the other, as notifyItemMoved shows it.
                    dataCur.add(toPosition, dataCur.remove(fromPosition));
                    adapterCur.notifyItemMoved(fromPosition, toPosition);
                    changed = true;
                }
                // Returning false even after a move means ItemTouchHelper does not call onMoved.
                // The swap has already been done above.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        helper.attachToRecyclerView(rvCur);
    }


}

/*
 * Lets the user type a query or pick a past one, stores typed queries through SearchDao, and shows
 * the news results in a list where each item opens a detail screen. Two lists share the screen.
 * The history list (rvHis) shows while the search box has focus and has entries, and the result
 * list (rvNews) takes over once a search starts. Each search path clears data and then calls
 * searchData, which appends the server's answer to the list the news adapter displays. searchHis
 * is refilled from the database when the box gains focus and emptied when it loses focus.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.db.SearchDao;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.rmrm.ui.adapter.SearchHisAdapter;
import com.ralrobex.rmxc.rmrm.util.SoftKeyBoardUtils;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rv_search_news)
    RecyclerView rvNews;
    @BindView(R.id.rv_search_his)
    RecyclerView rvHis;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    private NewsAdapter adapterNews;
    private SearchHisAdapter adapterHis;
    /**
     * Backing list shared with adapterNews; it is changed in place and followed by
     * notifyDataSetChanged, so reassigning it would leave the adapter showing a stale list.
     */
    private List<News> data=new ArrayList<>();
    /**
     * Backing list for adapterHis, filled from the database when the search box gains focus.
     */
    private List<String> searchHis=new ArrayList<>();
    private SearchDao dao;
    /**
     * Last query read from the text box; a search started from the history list passes its query
     * directly and leaves this value unchanged.
     */
    private String searchStr="";
    /**
     * Page number sent with each search; this class only ever assigns it 1.
     */
    private int page=1;
    /**
     * The search on its way, dropped when a new one starts so its answer can't join the new list.
     */
    private Disposable searching;
    SoftKeyBoardUtils keyBoardUtil;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keyBoardUtil=new SoftKeyBoardUtils(this);
        adapterNews=new NewsAdapter(getActivity(),data);
        rvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNews.setAdapter(adapterNews);

        dao=new SearchDao(this);
        adapterHis=new SearchHisAdapter(R.layout.item_search,searchHis);
        rvHis.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHis.setAdapter(adapterHis);
        View footView=getLayoutInflater().inflate(R.layout.item_search_footer,null);
        adapterHis.addFooterView(footView);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Database rows, the in-memory list and the list view are all emptied together so
                // the three stay in step.
                dao.deleteAll();
                searchHis.clear();
                adapterHis.notifyDataSetChanged();
                rvHis.setVisibility(View.GONE);
            }
        });
        adapterHis.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rvHis.setVisibility(View.GONE);
                rvNews.setVisibility(View.VISIBLE);
                // A history pick starts again from the first page; its query is not inserted into
                // history again.
                page=1;
                data.clear();
                searchData(searchHis.get(position),page);
                keyBoardUtil.hideKeySoftBoard(etSearch);
                // Clearing focus runs the focus listener's loss branch, which hides the history
                // list and empties searchHis.
                etSearch.clearFocus();
            }
        });
        adapterNews.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent;
                //如果是视频类型
                if (data.get(pos).getType()==NewsTypeEnum.Video.getValue()){
                    intent=new Intent(getActivity(),VideoDetailActivity.class);
                }else {
                    intent=new Intent(getActivity(),NewsDetailActivity.class);
                }
                intent.putExtra("id",data.get(pos).getNewsId());
                getActivity().startActivity(intent);
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    rvHis.setVisibility(View.VISIBLE);
                    // Rows are appended to searchHis; the loss-of-focus branch clears it, so each
                    // focus gain that follows a loss starts from an empty list.
                    List<String> strs=dao.queryAll();
                    if (strs!=null){
                        searchHis.addAll(strs);
                        adapterHis.notifyDataSetChanged();
                    }
                    // With no stored history the list is hidden again rather than shown empty.
                    if (searchHis.size()==0){
                        rvHis.setVisibility(View.GONE);
                    }
                }else {
                    rvHis.setVisibility(View.GONE);
                    searchHis.clear();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so their default handling runs.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    // The lists are switched even for a blank query, in which case only a toast
                    // follows and the old results stay in data.
                    rvHis.setVisibility(View.GONE);
                    rvNews.setVisibility(View.VISIBLE);
                    searchStr=etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchStr)){
                        keyBoardUtil.hideKeySoftBoard(etSearch);
                        etSearch.clearFocus();
                        // The query is stored before the request runs, so it enters history even
                        // if the request fails.
                        dao.insert(searchStr);
                        // Cleared here because searchData only appends.
                        data.clear();
                        searchData(searchStr,page);
                    }else {
                        ToastUtils.showToast("请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change shows the delete icon; afterTextChanged then hides it if the text
                // ended up empty, e.g. deleting the last character leaves "" and the icon goes
                // away.
                ivDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())){
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the keyboard search action: blank input only toasts, otherwise the
                // keyboard is hidden, the query saved and a fresh list fetched.
                rvHis.setVisibility(View.GONE);
                rvNews.setVisibility(View.VISIBLE);
                    searchStr=etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)){
                    keyBoardUtil.hideKeySoftBoard(etSearch);
                    etSearch.clearFocus();
                    dao.insert(searchStr);
                    data.clear();
                    searchData(searchStr,page);
                }else {
                    ToastUtils.showToast("请输入搜索内容");
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText also runs the watcher, whose afterTextChanged hides the icon for empty
                // text; the next line repeats that directly.
                etSearch.setText("");
                ivDelete.setVisibility(View.GONE);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Results are observed on the main thread because they touch data and the adapter. They are
     * appended, so callers clear data beforehand. A null response only toasts and leaves the
     * current results. Errors go to NetObserver's default handling. An earlier search still on its
     * way is dropped.
     */
    private void searchData(String searchStr, int page) {
        // searching stays null until the first request subscribes.
        if (searching!=null){
            searching.dispose();
        }
        // search takes the query and page number; subscribeOn moves the network work onto the io
        // pool.
        HttpClient.Companion.getInstance().search(searchStr,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<List<News>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so the next call to searchData can dispose this subscription.
                searching=d;
            }

            @Override
            protected void onHandleSuccess(List<News> news) {
                // A non-null empty list appends nothing and shows no toast.
                if (news!=null){
                    data.addAll(news);
                    adapterNews.notifyDataSetChanged();
                }else {
                    ToastUtils.showToast("暂无数据");
                }
            }

            @Override
            protected void onHandleError(int code, String msg) {
                super.onHandleError(code, msg);
            }
        });
    }


}

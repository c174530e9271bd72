/*
 * Lets the user manage subscribed channels: rvCur shows the subscribed ones and rvMore shows the
 * rest. initData loads the user's channels, removes duplicates, then calls reqAllChannel, which
 * loads every channel and puts those not subscribed into dataMore. Taps move channels between the
 * two grids, and a long-press drag reorders the subscribed grid while fixed channels stay put;
 * each edit sets changed. On back, if anything changed, the subscribed order is saved as a
 * comma-separated id list before the screen finishes; otherwise the screen leaves as usual.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.ralrobex.rmxc.rmrm.ui.adapter.ColumnAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ColumnActivity extends BaseActivity {
    @BindView(R.id.rv_cur)
    RecyclerView rvCur;
    @BindView(R.id.rv_more)
    RecyclerView rvMore;

    /**
     * Backs adapterCur and is changed in place, so the adapter keeps seeing it. Its order is the
     * order that gets saved.
     */
    private List<Column> dataCur = new ArrayList<>();
    private ColumnAdapter adapterCur;

    /**
     * Backs adapterMore and holds every loaded channel that is not in dataCur.
     */
    private List<Column> dataMore = new ArrayList<>();
    private ColumnAdapter adapterMore;

    /**
     * Scratch list of all channels, used only to work out dataMore.
     */
    private List<Column> dataAll = new ArrayList<>();
    /**
     * Built only in onBackPressed from dataCur's channel ids.
     */
    private StringBuilder ids =new StringBuilder();

    /**
     * Set by any tap move or drag. onBackPressed saves only when it is true.
     */
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);

        setTitle("订阅管理");
        // The toolbar arrow goes through onBackPressed so that it also saves the changes.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initView();
        initData();
    }

    private void initData() {
        HttpClient.Companion.getInstance().channelsMy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {
                    @Override
                    protected void onHandleSuccess(List<Column> columns) {
                        // On a null list dataCur is left unchanged, but the full channel list is
                        // still requested.
                        if (columns != null) {
                            dataCur.clear();
                            dataCur.addAll(singleArr(columns));
                        }
                        // Called here rather than in onCreate so that dataCur is filled before the
                        // subscribed channels are removed from the full list. If this request
                        // fails, reqAllChannel never runs and both grids stay empty.
                        reqAllChannel();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });


    }

    /**
     * Keeps the first occurrence of each channel in its original order, comparing with Column's
     * equals. For example, [A, B, A] becomes [A, B].
     */
    private List<Column> singleArr(List<Column> columns) {
        List<Column> result=new ArrayList<>();
        for (int i=0;i<columns.size();i++){
            if (!result.contains(columns.get(i))){
                result.add(columns.get(i));
            }
        }
        return result;
    }

    private void reqAllChannel() {
        HttpClient.Companion.getInstance().channels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {
                    @Override
                    protected void onHandleSuccess(List<Column> columns) {
                        if (columns != null) {
                            dataAll.addAll(columns);
                            if (dataCur != null) {
                                // removeAll also compares with Column's equals. For example, all =
                                // [A, B, C, D] and subscribed = [B, D] leaves [A, C] for dataMore.
                                dataAll.removeAll(dataCur);
                                dataMore.addAll(dataAll);
                            }

                        }
                        // The grids are refreshed even when the response list is null.
                        adapterCur.notifyDataSetChanged();
                        adapterMore.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    private void initView() {
        adapterCur = new ColumnAdapter(R.layout.item_column_delete, dataCur, true);
        // Both grids lay channels out four per row.
        rvCur.setLayoutManager(new GridLayoutManager(this, 4));
        rvCur.setAdapter(adapterCur);

        adapterMore = new ColumnAdapter(R.layout.item_column_add, dataMore, false);
        rvMore.setLayoutManager(new GridLayoutManager(this, 4));
        rvMore.setAdapter(adapterMore);

        adapterCur.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Column column = dataCur.get(position);
                // Fixed channels cannot leave the subscribed grid; tapping one does nothing.
                if (!column.isFixed()) {
                    dataCur.remove(position);
                    dataMore.add(column);
                    adapterCur.notifyDataSetChanged();
                    adapterMore.notifyDataSetChanged();
                    changed = true;
                }
            }
        });
        adapterMore.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any unsubscribed channel can be added; it goes to the end of the subscribed
                // list.
                Column column = dataMore.get(position);
                dataMore.remove(position);
                dataCur.add(column);
                adapterCur.notifyDataSetChanged();
                adapterMore.notifyDataSetChanged();
                changed = true;
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Indexing dataCur is valid because this helper is attached only to rvCur.
                int adapterPosition = viewHolder.getAdapterPosition();
                Column column = dataCur.get(adapterPosition);
                // Fixed channels get no movement flags, so they cannot be picked up.
                if (column == null || column.isFixed()) {
                    return makeMovementFlags(0, 0);
                }
                int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                // Swiping is disabled, which is why onSwiped is empty.
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                Column column = dataCur.get(toPosition);
                // Dropping onto a fixed channel's slot is refused, so fixed channels keep their
                // positions. For example, with a fixed channel at 0, dragging the item at 3 over
                // slot 0 does nothing.
                if (column.isFixed()) {
                    return false;
                }
                // The list moves the item as notifyItemMoved shows it, so the data and the view stay
                // in step. Returning false means ItemTouchHelper's onMoved is not called, which is
                // fine because the adapter is already notified here.
                dataCur.add(toPosition, dataCur.remove(fromPosition));
                adapterCur.notifyItemMoved(fromPosition, toPosition);
                changed = true;
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }


            @Override
            public boolean isLongPressDragEnabled() {
                // A long press starts the drag without any separate handle.
                return true;
            }
        });
        helper.attachToRecyclerView(rvCur);
    }


    @Override
    public void onBackPressed() {
        if (changed) {
            // The dialog stays up until the save finishes, and the screen closes on both success
            // and failure.
            showProgressDialog("订阅保存中，请稍候");
            Intent intent = new Intent();
            // RESULT_OK is set before the request so the caller is told about the change whatever
            // the save's outcome.
            setResult(RESULT_OK, intent);
            if (dataCur != null) {
                int size = dataCur.size();
                for (int i = 0; i < size; i++) {
                    Column bean = dataCur.get(i);
                    // No comma follows the last id. For example, ids 3, 7 and 9 give "3,7,9".
                    if (i == size - 1) {
                        ids.append(bean.getChannelId());
                    } else {
                        ids.append(bean.getChannelId() + ",");
                    }


                }
                HttpClient.Companion.getInstance().channelsSave(ids.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetObserver<Result>() {
                            @Override
                            protected void onHandleSuccess(Result result) {
                                // After a successful save the screen waits 2000 ms before closing.
                                // Observable.timer emits on RxJava's computation scheduler, so
                                // observeOn moves the dialog and finish calls to the main thread.
                                Observable.timer(2000, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Long aLong) {
                                                cancelProgressDialog();
                                                ColumnActivity.this.finish();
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
                                // A failed save still closes the screen, after the base observer
                                // has handled the message.
                                super.onHandleError(msg);
                                cancelProgressDialog();
                                ColumnActivity.this.finish();
                            }
                        });
            }
        } else {
            // With no edits, the default back behaviour runs and no result is set here.
            super.onBackPressed();
        }
    }



}

/*
 * Shows the user's messages as a paged list that grows only by pulling to load more, and lets the
 * user reply to a message or open the item it points at. reqMyMessage fetches the page held in
 * page and appends it. page and isLastpage track paging, and a failed request rolls page back to
 * the last loaded one. A reply tap stores the message in chooseMessage and focuses a bottom
 * comment bar. Sending then reads the head and follow comment ids from that message's meta and
 * posts the reply through addFollowComment.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.taltaza.kfc.net.HttpClient;
import com.google.gson.Gson;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.CommentIdResult;
import com.ralrobex.rmxc.rmrm.bean.MyMessage;
import com.ralrobex.rmxc.rmrm.bean.MyMessageVO;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.listener.SoftKeyboardListener;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.MyMessageAdatper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyMessageListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;
    @BindView(R.id.b_send)
    TextView b_send;
    @BindView(R.id.et_content)
    EditText et_content;

    private LinearLayoutManager mManager;
    /**
     * Passed to the adapter and changed only in place by reqMyMessage, after which the adapter is
     * notified.
     */
    private List<MyMessageVO> data = new ArrayList<>();
    private MyMessageAdatper adapter;

    /**
     * Page to request next, starting at 1. Load-more raises it and a failed request lowers it
     * again. isLastpage becomes true once a page comes back empty and nothing sets it back to
     * false.
     */
    private int page = 1;
    private boolean isLastpage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setTitle("我的消息");
        tv_no_data.setText("暂无消息~");
        initView();
        reqMyMessage();
    }

    private void initView() {
        SoftKeyboardListener.setListener(getActivity(), new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            // Showing the keyboard also shows the comment bar. Hiding it clears focus, which hides
            // the bar through the focus listener, and the send button is enabled again.
            @Override
            public void keyBoardShow(int height) {
                fl_comment.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                et_content.clearFocus();
                b_send.setEnabled(true);
            }
        });
        // The adapter reads the same data list; reply taps and item taps come back through the
        // listeners set below.
        adapter = new MyMessageAdatper(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        // Pull-to-refresh is off, so the empty onRefresh has no effect and only load-more drives
        // paging.
        refreshLayout.setEnableRefresh(false);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Raw length decides the colour, so text made only of spaces looks sendable but is
                // rejected by the blank check on send.
                if (s.toString().length() > 0) {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_FF5B0B));
                } else {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_999999));
                }
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fl_comment.setVisibility(View.VISIBLE);
                } else {
                    // Here the bar is hidden immediately, together with the keyboard.
                    fl_comment.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isBlank(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Stays disabled until the reply request succeeds or fails, or until the
                    // keyboard hides.
                    b_send.setEnabled(false);
                    addFollowComment(et_content.getText().toString());
                }
            }
        });
        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 load, a pull asks for page 3. If page 3 comes back
                // empty, isLastpage is set and later pulls send no request.
                if (!isLastpage) {
                    page = page + 1;
                    reqMyMessage();
                }
            }
        });
        adapter.setOnItemReplyClickListener(new MyMessageAdatper.OnItemReplyClickListener() {
            @Override
            public void onItemClick(MyMessage message, int pos) {
                // The position is checked against data before indexing. The stored reply target is
                // the list item at pos, while the hint uses the name from the clicked message.
                if (pos < data.size()) {
                    fl_comment.setVisibility(View.VISIBLE);
                    chooseMessage = data.get(pos);

                    et_content.setHint("回复" + message.getUserName());
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
                }

            }
        });
        adapter.setOnItemClickListener(new MyMessageAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(MyMessage message, int pos) {
                if (pos < data.size()) {
                    // The entity type picks the detail screen, which is opened with the entity id
                    // under "id"; any other type does nothing.
                    if (message.getEntityType() == NewsTypeEnum.Content.getValue()) {
                        Intent nextIntent = new Intent(getActivity(), NewsDetailActivity.class);
                        nextIntent.putExtra("id", message.getEntityId());
                        startActivity(nextIntent);
                    } else if (message.getEntityType() == NewsTypeEnum.Images.getValue()) {
                        Intent nextIntent = new Intent(getActivity(), NewsPicDetailActivity.class);
                        nextIntent.putExtra("id", message.getEntityId());
                        startActivity(nextIntent);
                    } else if (message.getEntityType() == NewsTypeEnum.Video.getValue()) {
                        Intent nextIntent = new Intent(getActivity(), VideoDetailActivity.class);
                        nextIntent.putExtra("id", message.getEntityId());
                        startActivity(nextIntent);
                    }
                }
            }
        });
        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.clearFocus();
            }
        });
    }

    private void reqMyMessage() {
        // Fetches the page held in page on an io thread and applies the result on the main thread.
        HttpClient.Companion.getInstance().myMessageList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<MyMessageVO>>() {
                    @Override
                    protected void onHandleSuccess(List<MyMessageVO> object) {
                        // Page 1 replaces the list; later pages are appended.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(object);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // An empty page is the only end-of-list signal, so a short but non-empty
                        // page still leaves more to load.
                        if (object.size() <= 0) {
                            isLastpage = true;
                        }
                        if (!isLastpage) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The empty view shows only when nothing has loaded at all.
                        if (data.size() == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            rl_nodata.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Rolling back keeps page at the last loaded one, so the next pull
                        // retries: a failed page 3 sets page to 2, and the next pull asks for 3
                        // again. Page 1 is never lowered.
                        if (page > 1) {
                            page = page - 1;
                        }
                        // false marks this load-more as failed in the footer.
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Set only by the reply tap and never cleared, so later sends go to the same message until
     * another one is chosen.
     */
    private MyMessageVO chooseMessage;

    private void addFollowComment(String content) {
        // Without a chosen message there are no comment ids to reply to, so the send stops with a
        // toast.
        if (chooseMessage == null) {
            Toast.makeText(getActivity(), "数据异常，请退出重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The meta object is turned into JSON with fastjson and parsed back with Gson into a
        // MyMessage, which is how its head and follow comment ids are read.
        MyMessage metaData = new Gson().fromJson(JSONObject.toJSONString(chooseMessage.getMeta()), MyMessage.class);
        String headChooseId = metaData.getHeadCommentId();
        String followChooseId = metaData.getFollowCommentId();
        HttpClient.Companion.getInstance().addFollowComment(headChooseId, followChooseId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentIdResult>() {
                    @Override
                    protected void onHandleSuccess(CommentIdResult object) {
                        // The button is enabled on any reply, but the field is cleared and closed
                        // only when the server returns a non-blank comment id.
                        b_send.setEnabled(true);
                        if (!StrUtils.isBlank(object.getCommentId())) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            et_content.setText("");
                            et_content.clearFocus();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        b_send.setEnabled(true);
                    }
                });
    }
}

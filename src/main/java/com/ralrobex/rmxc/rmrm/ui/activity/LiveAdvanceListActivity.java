/*
 * Lists upcoming live items that the caller passes as a Serializable list in the "advance" extra,
 * and opens LiveDetailActivity with the tapped item's live id as "id".
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;
import com.ralrobex.rmxc.rmrm.listener.OnItemClickListener;
import com.ralrobex.rmxc.rmrm.ui.adapter.LiveAdvanceAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveAdvanceListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LiveAdvanceAdapter adapter;
    private List<LiveEntity> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_advance);
        setTitle("直播预告");
        // This replaces the initial empty list, and the click listener reads this field when a row
        // is tapped, so a position is looked up in the list from the intent.
        data = (List<LiveEntity>) getIntent().getSerializableExtra("advance");
        adapter = new LiveAdvanceAdapter(this, data, new OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                intent.putExtra("id", data.get(postion).getLiveId());
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}

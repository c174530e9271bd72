package com.ralrobex.rmxc.rmrm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.NewsFlash;
import com.ralrobex.rmxc.rmrm.util.ScreenUtils;

/**
 * The share card of a flash item (its day and time, title and text), laid out off screen and drawn into a
 * picture by createImage.
 */
public class ShareView extends FrameLayout {
    private static final int CARD_WIDTH = 720;

    public ShareView(Context context) {
        super(context);
        inflate(context, R.layout.view_share_newsflash, this);
    }

    public void setData(NewsFlash.ListEntity.NewsflashListEntity entity) {
        ((TextView) findViewById(R.id.tv_share_time)).setText(entity.getNewsDayTime() + " " + entity.getNewsTime());
        ((TextView) findViewById(R.id.tv_share_title)).setText(entity.getTitle());
        ((TextView) findViewById(R.id.tv_share_content)).setText(entity.getContent());
    }

    public Bitmap createImage() {
        measure(MeasureSpec.makeMeasureSpec(CARD_WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        return ScreenUtils.viewConversionBitmap(this);
    }
}

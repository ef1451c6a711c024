/*
 * Binds health article entries to list rows, each showing a title, subtitle, view count and a
 * background-loaded image. getView reuses recycled rows through a ViewHolder kept in the row's tag
 * and fills the texts from the entry at that position. It then starts an ImageTask for a URL built
 * from the entry's image id. The ImageView is tagged with that URL, so a late download is applied
 * only if the view still shows the same entry.
 */
package com.taldario.net.gzchis.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.bean.HealthMessageBean;
import com.taldario.net.gzchis.cordova.callback.OnImageSuccessListener;
import com.taldario.net.gzchis.android.utils.ImageTask;

import java.util.List;

public class JiuzhenListviewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * getCount reads this list's size directly, so the list passed in must not be null.
     */
    private List<HealthMessageBean.BodyBean> list;
    private DianzanClickListener dianzanClickListener;

    public JiuzhenListviewAdapter(Context context, List<HealthMessageBean.BodyBean> list, DianzanClickListener listener) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        dianzanClickListener = listener;

    }

    private class ViewHolder {
        ImageView imageView01;
        TextView textViewtitle;
        TextView textViewcotrnt;
        TextView textViewwatchcount;
        public ViewHolder(View convertView) {
            imageView01 = (ImageView) convertView.findViewById(R.id.jiuzhen_listview_item_img01);
            textViewtitle = (TextView) convertView.findViewById(R.id.jiuzhen_listview_item_txttitle);
            textViewcotrnt = (TextView) convertView.findViewById(R.id.jiuzhen_listview_item_zxViceName);
            textViewwatchcount = (TextView) convertView.findViewById(R.id.jiuzhen_listview_item_lookupNum);
            // Keeps a long title on a single line instead of wrapping it.
            textViewtitle.setHorizontallyScrolling(true);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Subclasses receive the row position through myDianzanOnClick. The clicked view's tag must
     * hold an Integer before any click: a missing tag fails on unboxing, and any other type fails
     * on the cast.
     */
    public abstract static class DianzanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            myDianzanOnClick((Integer) view.getTag(), view);
        }
        public abstract void myDianzanOnClick(int postion, View v);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The layout is then inflated and
        // its holder stored in the tag, and later calls reuse both.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_jiuzhen_listview_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textViewtitle.setText(list.get(i).getZxName());
        holder.textViewcotrnt.setText(list.get(i).getZxViceName());
        // getLookupNum returns a String, so setText shows it as text instead of looking it up as a
        // resource id.
        holder.textViewwatchcount.setText(list.get(i).getLookupNum());

        final String imgUrl1 = "https://hospital.example/app/" + list.get(i).getImgGuid();
        // The tag records which URL this view currently expects, so the callback can check it.
        holder.imageView01.setTag(imgUrl1);
        // A final copy lets the anonymous listener reach this row's holder.
        final ViewHolder holder1 = holder;
        ImageTask task = new ImageTask(new OnImageSuccessListener() {
            @Override
            public void onImageSuccess(Bitmap b) {
                // the view may have been recycled for another row meanwhile
                if (imgUrl1.equals(holder1.imageView01.getTag())) {
                    holder1.imageView01.setImageBitmap(b);
                }
            }
        });
        // Every bind starts its own task. If the row is rebound to another entry before the task
        // finishes, the tag then holds the newer URL and the older result is dropped.
        task.execute(imgUrl1);

        return convertView;
    }

}

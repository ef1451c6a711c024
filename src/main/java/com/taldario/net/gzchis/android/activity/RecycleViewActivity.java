/*
 * Shows a paged list of the user's consultation summaries, with pull-to-refresh and load-more.
 * onCreate binds the views and calls init, which reads the "whoSkip" extra; only the value
 * "myConsultDetails" sets the title, builds the adapter and requests page 1. getBiefHttpInfo sends
 * a GET request, and its callback moves to the UI thread to parse the JSON and then replace or
 * extend myConsultBriefInfoList. The adapter holds that same list object, so changes to it appear
 * after notifyDataSetChanged. The page field is shared by onRefresh, onLoadMore and the failure
 * rollback.
 */
package com.taldario.net.gzchis.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.bean.MyConsultBriefInfo;
import com.taldario.net.gzchis.android.custom.HeartZhenshiRecycleView.HeartZhenshiRecycleView;
import com.taldario.net.gzchis.android.custom.MyItemAnimator;
import com.taldario.net.gzchis.android.utils.ActivityHelper;
import com.taldario.net.gzchis.android.utils.GlideCircleTransform;
import com.taldario.net.gzchis.android.utils.MyOkHttpHelp;
import com.taldario.net.gzchis.android.utils.MySharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RecycleViewActivity extends ActivityBaseCompat implements HeartZhenshiRecycleView.OnRefreshAndLoadMoreListener {

    @BindView(R.id.RecycleViewActivity_back)
    ImageView imageView_RecycleViewActivity_back;

    @BindView(R.id.RecycleViewActivity_title)
    TextView textView_RecycleViewActivity_title;

    @BindView(R.id.RecycleViewActivity_recycleView)
    HeartZhenshiRecycleView RecycleViewActivity_recycleView;

    /**
     * Routed through super.onBackPressed, so the back icon behaves like the system back key.
     */
    @OnClick(R.id.RecycleViewActivity_back) void RecycleViewActivity_back(){
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private RecycleViewActivityAdapter recycleViewActivityAdapter;

    /**
     * Marker value compared against the "whoSkip" extra; only this value gets a title, an adapter
     * and a first load.
     */
    private String WhoSkip_myConsultDetails="myConsultDetails";//我的咨询小结
    private String whoSkip;
    /**
     * The same list object is handed to the adapter, so the request callback must change it in
     * place with clear and add, not replace it.
     */
    private List<MyConsultBriefInfo.DataBean.ParameterTypeBean> myConsultBriefInfoList =new ArrayList<>();
    /**
     * One-based page number of the last page requested; it is reset by refresh, raised by
     * load-more and lowered again if a load-more fails.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_iew);
        ButterKnife.bind(RecycleViewActivity.this);
        init();
    }

    private void init(){
        // The extra must be present, because getStringExtra returns null when it is absent and
        // calling equals on null throws.
        whoSkip=getIntent().getStringExtra("whoSkip");
        if (whoSkip.equals(WhoSkip_myConsultDetails)){//我的咨询小结
            textView_RecycleViewActivity_title.setText("我的咨询小结");
            // The list is replaced here, before recycleview builds the adapter, so the adapter is
            // given this new list and not the one from the field initializer.
            myConsultBriefInfoList =new ArrayList<>();
        }
        recycleview();
    }

    private void recycleview(){
        RecycleViewActivity_recycleView.setItemAnimator(new MyItemAnimator());
        // An orientation of 1 is LinearLayoutManager.VERTICAL; false keeps the items in normal
        // order, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,1,false);
        RecycleViewActivity_recycleView.setLayoutManager(linearLayoutManager);
        RecycleViewActivity_recycleView.setRefreshAndLoadMoreListener(this);

        if (whoSkip.equals(WhoSkip_myConsultDetails)){//我的小结
            recycleViewActivityAdapter =new RecycleViewActivityAdapter(this, myConsultBriefInfoList);
            RecycleViewActivity_recycleView.setAdapter(recycleViewActivityAdapter);
            // The first request sends pageNo "1" with load type 0, so no refresh or load-more
            // indicator has to be stopped afterwards.
            getBiefHttpInfo(page+"",0);
        }
    }

    // RefreshLoadType: 0 = initial load, 1 = pull to refresh, 2 = load more
    private void getBiefHttpInfo(String pageNo, final int RefreshLoadType){
        // The query carries the page number, a fixed page size of 15 and the user id read through
        // MySharedPreferencesUtils.
        Map map=new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize","15");
        map.put("usrid", MySharedPreferencesUtils.getValue(this,"USERINFO","USERGUIDSS",""));
        OkHttpClient client= MyOkHttpHelp.getOkHttpClient();
        // enqueue runs the request off the main thread, and OkHttp calls back on a worker thread,
        // so every view and list update below goes through runOnUiThread.
        client.newCall(MyOkHttpHelp.okhttpRequestGet("https://api.example/GZ/consultaion/getconsultaion",map)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                RecycleViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For an initial load (type 0) nothing is stopped or changed, and the list
                        // keeps its contents.
                        if (RefreshLoadType==1){
                            RecycleViewActivity_recycleView.setReFreshComplete();
                        }else if (RefreshLoadType==2){
                            // Undoes the increment made in onLoadMore so the same page is asked
                            // for again. For example, page 2 becomes 3, the request fails, page
                            // returns to 2, and the next load-more asks for 3 again.
                            page--;
                            RecycleViewActivity_recycleView.setloadMoreComplete();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread because it does I/O, and it can be read
                // only once; parsing then happens on the UI thread.
                final String res=response.body().string();
                RecycleViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson=new Gson();
                        MyConsultBriefInfo myConsultBriefInfo=gson.fromJson(res,MyConsultBriefInfo.class);

                        // Types 0 and 1 replace the list with the returned page, while type 2
                        // appends it to the end. Each branch then stops only the indicator its own
                        // trigger started.
                        switch (RefreshLoadType){
                            case 1:
                                myConsultBriefInfoList.clear();
                                for (int i=0;i<myConsultBriefInfo.getData().getParameterType().size();i++){
                                    myConsultBriefInfoList.add(myConsultBriefInfo.getData().getParameterType().get(i));
                                }
                                recycleViewActivityAdapter.notifyDataSetChanged();
                                RecycleViewActivity_recycleView.setReFreshComplete();
                                break;

                            case 2:
                                // If a load-more page returns no items, nothing is appended but
                                // page keeps its increased value. For example, an empty page 3
                                // leaves page at 3, so the next load-more asks for 4.
                                for (int i=0;i<myConsultBriefInfo.getData().getParameterType().size();i++){
                                    myConsultBriefInfoList.add(myConsultBriefInfo.getData().getParameterType().get(i));
                                }
                                recycleViewActivityAdapter.notifyDataSetChanged();
                                RecycleViewActivity_recycleView.setloadMoreComplete();
                                break;

                            case 0:
                                myConsultBriefInfoList.clear();
                                for (int i=0;i<myConsultBriefInfo.getData().getParameterType().size();i++){
                                    myConsultBriefInfoList.add(myConsultBriefInfo.getData().getParameterType().get(i));
                                }
                                recycleViewActivityAdapter.notifyDataSetChanged();
                                break;

                            default:
                                break;
                        }

                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 means the next load-more after a refresh continues from page 2.
        page=1;
        getBiefHttpInfo(page+"",1);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent, and the failure branch lowers it again.
        page++;
        getBiefHttpInfo(page+"",2);
    }

    /**
     * Non-static inner adapter that draws one row per summary from the list it was given, which is
     * the activity's own list.
     */
    class RecycleViewActivityAdapter extends RecyclerView.Adapter<RecycleViewActivityAdapter.Viewholder> {

        /**
         * Set again on each bind from the item's code: "2", "3" and "4" map to three
         * consultation-type labels.
         */
        private String Consultationmethod;//咨询方式 2 图文
        private Context context;
        private List<MyConsultBriefInfo.DataBean.ParameterTypeBean> list;

        public RecycleViewActivityAdapter(Context con, List<MyConsultBriefInfo.DataBean.ParameterTypeBean> list) {
            this.context = con;
            this.list = list;
        }

        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycle_view_item_my_consult_brief, parent,false);
            return new Viewholder(view);
        }

        @Override
        public void onBindViewHolder(Viewholder holder, final int position ) {
            // The avatar URL is the fixed file-server prefix followed by the item's ftpurl, drawn
            // through a circle transform.
            Glide.with(context).load("https://files.example/ftp/"+list.get(position).getFtpurl()).transform(new GlideCircleTransform(context)).into(holder.roundImageView_recycle_view_item_my_consult_brief_tx);
            holder.textView_recycle_view_item_my_consult_brief_name.setText(list.get(position).getDocname());
            // Shown as start time, a hyphen and then end time, with each value written as the
            // server returned it.
            holder.textView_recycle_view_item_yuyue_time.setText(list.get(position).getReserstarttime()+"-"+list.get(position).getRESERENDTIME());
            if (list.get(position).getConsultationmethod().equals("2")){
                Consultationmethod="图文咨询";
            }else if (list.get(position).getConsultationmethod().equals("3")){
                Consultationmethod="语音咨询";
            }else if (list.get(position).getConsultationmethod().equals("4")){
                Consultationmethod="视频咨询";
            }
            holder.textView_recycle_view_item_my_consult_brief_zixun_type.setText(Consultationmethod);
            // keep this item's type; the field is overwritten when other items bind
            final String consultType = Consultationmethod;

            // A new listener replaces the old one each time a recycled holder is bound, so the
            // click opens the item bound last. The cast to Activity holds because the adapter is
            // given the activity itself as its context.
            holder.textView_recycle_view_item_my_consult_look_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(context,LookParticularActivity.class);
                    intent.putExtra("orderid",list.get(position).getOrdercode());
                    intent.putExtra("consultType",consultType);
                    ActivityHelper.startBySceneTransitionAnimation(((Activity)context),intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it changes as soon as the callback clears or
            // appends, and notifyDataSetChanged then redraws the rows.
            return list.size();
        }

        /**
         * Caches the row's child views once per inflated row, so binding does not search the view
         * tree again.
         */
        class Viewholder extends RecyclerView.ViewHolder {
            ImageView roundImageView_recycle_view_item_my_consult_brief_tx;
            TextView textView_recycle_view_item_my_consult_brief_zixun_type,
                    textView_recycle_view_item_my_consult_brief_name,
                    textView_recycle_view_item_yuyue_time,
                    textView_recycle_view_item_my_consult_look_details;
            public Viewholder(View itemView){
                super(itemView);
                roundImageView_recycle_view_item_my_consult_brief_tx=itemView.findViewById(R.id.recycle_view_item_my_consult_brief_tx);
                textView_recycle_view_item_my_consult_brief_zixun_type=itemView.findViewById(R.id.recycle_view_item_my_consult_brief_zixun_type);
                textView_recycle_view_item_my_consult_brief_name=itemView.findViewById(R.id.recycle_view_item_my_consult_brief_name);
                textView_recycle_view_item_yuyue_time=itemView.findViewById(R.id.recycle_view_item_yuyue_time);
                textView_recycle_view_item_my_consult_look_details=itemView.findViewById(R.id.recycle_view_item_my_consult_look_details);
            }
        }
    }

}

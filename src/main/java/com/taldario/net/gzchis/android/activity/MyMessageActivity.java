/*
 * Message screen that switches between two fragments in one container and marks the selected tab
 * by its title colour. Tab one shows MyMessageFragment01 at once. Tab two opens
 * MyMessagePopupWindow, where an order, consult or system choice shows MyMessageFragment02,
 * renames that tab and passes the type to the listener held in the static
 * MyMessageActivityToFragment02Bean. Both fragments are added once under the tags fragment01 and
 * fragment02 and are afterwards only shown or hidden; when the activity is recreated they are
 * found again by tag. Two triangle images reflect the popup state: the bottom one is visible while
 * it is open, the top one while it is closed.
 */
package com.taldario.net.gzchis.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldario.net.gzchis.R;
import com.taldario.net.gzchis.android.fragment.MyMessageFragment01;
import com.taldario.net.gzchis.android.fragment.MyMessageFragment02;
import com.taldario.net.gzchis.android.popwindow.MyMessagePopupWindow;

/**
 * <p>Description : 消息界面<p>
 */
@SuppressLint("WrongConstant")
public class MyMessageActivity extends ActivityBaseCompat
{
    @BindView(R.id.MyMessageActivity_fragment01)
    RelativeLayout MyMessageActivity_fragment01;
    
    @BindView(R.id.MyMessageActivity_fragment01_title)
    TextView MyMessageActivity_fragment01_title;
    
    @BindView(R.id.MyMessageActivity_fragment02)
    RelativeLayout MyMessageActivity_fragment02;
    
    @BindView(R.id.MyMessageActivity_fragment02_title)
    TextView MyMessageActivity_fragment02_title;
    
    /**
     * Shown while the popup is open; tapping it dismisses the popup and swaps back to the top
     * triangle.
     */
    @BindView(R.id.MyMessageActivity_fragment02_triangle_buttom)
    ImageView imageView_MyMessageActivity_fragment02_triangle_buttom;
    
    /**
     * Shown while the popup is closed; tapping it opens the popup just as tapping the second tab
     * does.
     */
    @BindView(R.id.MyMessageActivity_fragment02_triangle_top)
    ImageView imageView_MyMessageActivity_fragment02_triangle_top;
    
    /**
     * Held so whoFragment can show and hide them; onCreate either creates them or recovers them by
     * tag.
     */
    private MyMessageFragment01 myMessageFragment01;
    
    private MyMessageFragment02 myMessageFragment02;
    
    /**
     * Created on the first popup call and reused afterwards, so its listener and triangle views
     * stay fixed from then on.
     */
    private MyMessagePopupWindow myMessagePopupWindow;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        // Colours tab one as selected before the fragments are set up, which matches the fragment
        // shown on both paths below.
        fragmentTitle("fragment01");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager already holds the tagged fragments,
        // so looking them up first avoids adding a second pair to the container.
        myMessageFragment01 = (MyMessageFragment01) fragmentManager.findFragmentByTag("fragment01");
        myMessageFragment02 = (MyMessageFragment02) fragmentManager.findFragmentByTag("fragment02");
        if (myMessageFragment01 != null && myMessageFragment02 != null)
        {
            // Fragments restored with the activity are reused; show fragment01 to match the titles.
            whoFragment("fragment01");
            return;
        }
        myMessageFragment01 = new MyMessageFragment01();
        myMessageFragment02 = new MyMessageFragment02();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Both fragments share one container and show or hide decides which is visible, so
        // switching tabs keeps each fragment's state instead of replacing it.
        fragmentTransaction.add(R.id.MyMessageActivity_fragment, myMessageFragment01, "fragment01");
        fragmentTransaction.add(R.id.MyMessageActivity_fragment, myMessageFragment02, "fragment02");
        fragmentTransaction.show(myMessageFragment01);
        fragmentTransaction.hide(myMessageFragment02);
        // commit schedules the transaction, so the fragments are attached after onCreate returns.
        fragmentTransaction.commit();
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    /**
     * 退出
     */
    @OnClick(R.id.MyMessageActivity_back)
    void MyMessageActivity_back()
    {
        finish();
    }
    
    /**
     * fragment01
     */
    @OnClick(R.id.MyMessageActivity_fragment01)
    void MyMessageActivity_fragment01()
    {
        // Tab one switches at once, without the popup.
        fragmentTitle("fragment01");
        whoFragment("fragment01");
    }
    
    /**
     * fragment02
     */
    @OnClick(R.id.MyMessageActivity_fragment02)
    void MyMessageActivity_fragment02()
    {
        // Tab two does not switch fragments itself; the switch happens only after a choice in the
        // popup.
        popup();
    }
    
    /**
     * 三角形
     */
    @OnClick(R.id.MyMessageActivity_fragment02_triangle_buttom)
    void MyMessageActivity_fragment02_triangle_buttom()
    {
        // The null check covers a tap before the popup has ever been created.
        if (null != myMessagePopupWindow)
        {
            myMessagePopupWindow.dismiss();
        }
        imageView_MyMessageActivity_fragment02_triangle_buttom.setVisibility(View.GONE);
        imageView_MyMessageActivity_fragment02_triangle_top.setVisibility(View.VISIBLE);
    }
    
    /**
     * 三角形
     */
    @OnClick(R.id.MyMessageActivity_fragment02_triangle_top)
    void MyMessageActivity_fragment02_triangle_top()
    {
        popup();
    }
    
    /**
     * 配置弹出的popup
     */
    private void popup()
    {
        if (null == myMessagePopupWindow)
        {
            // The listener maps each popup row id to a message type; the three other listed ids
            // pass no, which only closes the popup.
            myMessagePopupWindow = new MyMessagePopupWindow(this, new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    switch (v.getId())
                    {
                        /** 订单消息 */
                        case R.id.MyMessageActivity_popupwindow_order_message:
                            popupwindow_changed("order");
                            break;
                        /** 咨询消息 */
                        case R.id.MyMessageActivity_popupwindow_consult_message:
                            popupwindow_changed("consult");
                            break;
                        /** 系统消息 */
                        case R.id.MyMessageActivity_popupwindow_system_message:
                            popupwindow_changed("system");
                            break;
                        case R.id.MyMessageActivity_popupwindow_view03:
                            popupwindow_changed("no");
                            break;
                        case R.id.MyMessageActivity_popupwindow_view04:
                            popupwindow_changed("no");
                            break;
                        case R.id.MyMessageActivity_popupwindow_view07:
                            popupwindow_changed("no");
                            break;
                        default:
                            break;
                    }
                }
            }, imageView_MyMessageActivity_fragment02_triangle_buttom, imageView_MyMessageActivity_fragment02_triangle_top);
        }
        // Lowering the window alpha to 0.4 together with FLAG_DIM_BEHIND dims the activity behind
        // the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        myMessagePopupWindow.showAtLocation(MyMessageActivity_fragment02_title, Gravity.CENTER, 0, 100);
        myMessagePopupWindow.showAsDropDown(MyMessageActivity_fragment02_title);
        // Puts the triangles into the open state after the popup is shown.
        imageView_MyMessageActivity_fragment02_triangle_buttom.setVisibility(View.VISIBLE);
        imageView_MyMessageActivity_fragment02_triangle_top.setVisibility(View.GONE);
    }
    
    /**
     * 文字设置颜色
     *
     * @param what
     *            what
     */
    private void fragmentTitle(String what)
    {
        // Any string other than the two tags leaves both colours unchanged.
        if (what.equals("fragment01"))
        {
            MyMessageActivity_fragment01_title.setTextColor(getResources().getColor(R.color.button_blue));
            MyMessageActivity_fragment02_title.setTextColor(getResources().getColor(R.color.grey_color_assistant_title));
        }
        else if (what.equals("fragment02"))
        {
            MyMessageActivity_fragment01_title.setTextColor(getResources().getColor(R.color.grey_color_assistant_title));
            MyMessageActivity_fragment02_title.setTextColor(getResources().getColor(R.color.button_blue));
        }
    }
    
    /**
     * 选择不同的fragment
     *
     * @param what
     *            what
     */
    private void whoFragment(String what)
    {
        // Each branch builds and commits its own transaction; an unknown string does nothing.
        if (what.equals("fragment01"))
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(myMessageFragment01);
            fragmentTransaction.hide(myMessageFragment02);
            fragmentTransaction.commit();
        }
        else if (what.equals("fragment02"))
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(myMessageFragment02);
            fragmentTransaction.hide(myMessageFragment01);
            fragmentTransaction.commit();
        }
    }
    
    /**
     * popupwindow所添加的监听器
     *
     * @param type
     *            type
     */
    private void popupwindow_changed(final String type)
    {
        // Called from a click callback that already runs on the main thread, so runOnUiThread runs
        // the runnable at once.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Example: choosing system colours tab two as selected, shows fragment02, sets its
                // title to 系统消息 and calls messageType with system.
                if (type.equals("order"))
                {
                    fragmentTitle("fragment02");
                    whoFragment("fragment02");
                    MyMessageActivity_fragment02_title.setText("订单消息");
                    // The registered listener is called directly, so one must be set through the
                    // bean's setter before an order, consult or system choice is made.
                    MyMessageActivityToFragment02Bean.getMyMessageActivityToFragment02Listener().messageType("order");
                }
                else if (type.equals("consult"))
                {
                    fragmentTitle("fragment02");
                    whoFragment("fragment02");
                    MyMessageActivity_fragment02_title.setText("咨询消息");
                    MyMessageActivityToFragment02Bean.getMyMessageActivityToFragment02Listener().messageType("consult");
                }
                else if (type.equals("system"))
                {
                    fragmentTitle("fragment02");
                    whoFragment("fragment02");
                    MyMessageActivity_fragment02_title.setText("系统消息");
                    MyMessageActivityToFragment02Bean.getMyMessageActivityToFragment02Listener().messageType("system");
                }
                else if (type.equals("no"))
                {
                }
                // Runs after every branch, including no and unknown types, so any handled click
                // closes the popup.
                myMessagePopupWindow.dismiss();
            }
        });
    }
    
    /**
     * Static holder that lets other code register the receiver of message-type changes without a
     * reference to this activity; it keeps one listener, and a later set replaces the earlier one.
     */
    public static class MyMessageActivityToFragment02Bean
    {
        /**
         * Static and package-visible, so it outlives any activity instance and keeps whatever was
         * last set until it is replaced.
         */
        static MyMessageActivityToFragment02Listener myMessageActivityToFragment02Listener;
        
        public static MyMessageActivityToFragment02Listener getMyMessageActivityToFragment02Listener()
        {
            return myMessageActivityToFragment02Listener;
        }
        
        public static void setMyMessageActivityToFragment02Listener(MyMessageActivityToFragment02Listener myMessageActivityToFragment02Listener)
        {
            MyMessageActivityToFragment02Bean.myMessageActivityToFragment02Listener = myMessageActivityToFragment02Listener;
        }
        
    }
    
    /**
     * Receives order, consult or system from this activity when a popup choice switches to the
     * second tab.
     */
    public interface MyMessageActivityToFragment02Listener
    {
        void messageType(String type);
    }
}

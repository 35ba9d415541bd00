/*
 * An activity that hosts one ShowWebViewFragment inside a TabStacker container, built from a
 * header text and a data string passed as intent extras. The static getIntent helpers build the
 * launch intent. The nested MyHandler is one static handler: it starts a stored intent 500 ms
 * after startDelayActivity and reports the outcome to an optional listener.
 */
package com.garlarel.wwetube.fragments;

import TabStacker.TabStacker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.garlarel.wwetube.MyApplication;
import com.garlarel.wwetube.R;

public  class LoadWebview extends AppCompatActivity {
    private String Data="";
    private TabStacker mTabStacker;
    private BaseFragment mf;
    public static MyHandler handler=new MyHandler();

    /**
     * The intent is built on the application context rather than an activity.
     */
    public static Intent getIntent(String headerText,String str)
    {
        Intent intent= new Intent(MyApplication.getInstance(),LoadWebview.class);
        intent.putExtra("HeaderText",headerText);
        intent.putExtra("Data",str);
        return intent;
    }
    public static  Intent getIntent(String str)
    {
        // Uses an empty header text.
        return getIntent("",str);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String headerText="";
        // Extras are read before super.onCreate; a missing HeaderText keeps the empty header,
        // while a missing Data extra sets Data to null.
        if(getIntent().getExtras()!=null)
        {
            if(getIntent().getExtras().getString("HeaderText")!=null)
                headerText=getIntent().getExtras().getString("HeaderText");
            Data=getIntent().getStringExtra("Data");
        }
        super.onCreate(savedInstanceState);setContentView(R.layout.layout_container);

        mTabStacker = new TabStacker(getSupportFragmentManager(), R.id.activityContainer);
        // The tab is selected before replaceFragment, so the fragment is placed in the
        // "LoadWebview" tab's stack.
        mTabStacker.switchToTab("LoadWebview");

        getTabStacker().replaceFragment(ShowWebViewFragment.newInstance(Data, headerText), null);

    }

    public TabStacker getTabStacker() {
        return mTabStacker;
    }

    public boolean isFinished=false;
    @Override
    public void onResume()
    {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Marked before super.onDestroy so the flag is already true while the activity is torn
        // down.
        isFinished=true;
        super.onDestroy();
    }


    public interface OnHandletLIstner
    {
        void onSuccess();
        void onFailure();
    }

    /**
     * Static and shared by every caller, so it holds only the intent and listener from the most
     * recent startDelayActivity call.
     */
    public static class MyHandler extends Handler
    {
        public OnHandletLIstner handletLIstner;

        public Intent intent;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. addFlags keeps
                // the flags the intent already had.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Any exception counts as a failure.
                MyApplication.getInstance().startActivity(intent);
                if(handletLIstner!=null)
                    handletLIstner.onSuccess();
            }catch (Exception e )
            {
                if(handletLIstner!=null)
                    handletLIstner.onFailure();
            }

        }
        public void startDelayActivity(Intent intent, OnHandletLIstner handletLIstner)
        {
            // Both fields are overwritten on each call, so a pending message launches whichever
            // intent was stored last.
            this.intent=intent;
            this.handletLIstner=handletLIstner;
            // Posts message 0 to run handleMessage after 500 milliseconds.
            sendEmptyMessageDelayed(0,500);
        }
    }
}

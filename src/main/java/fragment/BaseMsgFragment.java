/*
 * Base fragment for message screens. It keeps a handler, an inflater tied to the activity, app
 * settings loaded in onActivityCreated, and the top menu list read from the app database. The menu
 * list is queried only when it is missing or empty, and onDestroy drops pending handler work and
 * the list.
 */
package fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import app.config.AppDatabase;
import app.config.AppSettings;
import app.config.AppSettingsStore;
import baseclass.ChildMenuDetail;

import entryView.MainConstants;
import manage.AppCore;

import java.util.ArrayList;

public class BaseMsgFragment extends Fragment implements MainConstants {

    /**
     * AppSettings loaded by AppSettingsStore in onActivityCreated; it is null until then.
     */
    protected AppSettings presenter = null;
    protected Dialog dialog = null;
    protected Handler handler = null;
    protected ProgressDialog progressDialog = null;
    protected LayoutInflater inflater = null;
    protected Activity activity = null;

    private ArrayList<ChildMenuDetail> menuList = null;

    public BaseMsgFragment() {
        handler = new BaseMsgFragmentHandler(this);
    }

    protected void handleMessage(Message msg) { }

    private void loadMenuList(){
        // Queries only when the list is missing or empty, so a non-empty list is reused as is.
        if(menuList == null || menuList.size() < 1){
            menuList = AppDatabase.getInstance(AppCore.appContext).queryTopMenuList();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for subclasses as a plain Activity.
        this.activity = activity;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflates with the activity so its theme applies.
        inflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both loads use the application context from AppCore, not the activity.
        presenter = AppSettingsStore.loadSettings(AppCore.appContext);
        loadMenuList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null as token removes all pending messages and callbacks. The handler
        // is then nulled.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The list is emptied and dropped, so a later loadMenuList would query the database again.
        if(menuList != null){
            menuList.clear();
            menuList = null;
        }
    }
}

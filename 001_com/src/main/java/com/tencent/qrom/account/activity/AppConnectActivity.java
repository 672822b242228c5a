/*
 * Shows the app-connect list screen under the authorization handling of its base class. The
 * adapter starts empty and fills when the module calls back with the full item list. After that,
 * single items are refreshed through EventBus update events for as long as the activity lives.
 */
package com.tencent.qrom.account.activity;

import android.os.Bundle;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.adapter.AppConnectListAdapter;
import com.tencent.qrom.account.appconnect.data.AppConnectItem;
import com.tencent.qrom.account.appconnect.data.AppConnectModule;
import com.tencent.qrom.account.appconnect.data.AppConnectUpdateEvent;
import com.tencent.qrom.widget.ListView;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AppConnectActivity extends AuthorizationActivity implements
        AppConnectModule.IGetAppConnectItemListCallback {

    private ListView mListView;

    private AppConnectListAdapter mListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getQromActionBar().setTitle(R.string.app_connect_page_title);
        setContentView(R.layout.app_connect_page);

        mListView = (ListView)findViewById(R.id.root_listview);

        mListAdapter = new AppConnectListAdapter(this);
        mListView.setAdapter(mListAdapter);
        // The same adapter object also handles item clicks.
        mListView.setOnItemClickListener(mListAdapter);

        AppConnectModule.get().getAppConnectItemList(this);

        // Registered after the list request and unregistered in onDestroy before super, so no
        // events reach a destroyed activity.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscriber
    public void onAppConnectItemUpdate(AppConnectUpdateEvent event) {
        // Update events that carry no item are ignored.
        if (event.getUpdateItem() != null) {
            mListAdapter.updateAppConnectItem(event.getUpdateItem());
        }
    }


    @Override
    public void onGetAppConnectItemListFinished(List<AppConnectItem> itemList) {
        mListAdapter.updateAppConnectItemList(itemList);
    }
}

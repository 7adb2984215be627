/*
 * A debug screen that lists labelled test actions and runs the matching one when a row is tapped.
 * Labels and actions are stored as keys and values of an insertion-ordered map, and
 * populateActions copies the keys into the list that backs the adapter, so a row's position leads
 * back to its action. The actions override the ad channel from the text field, open the scene test
 * screen, or move stored timestamps so that time seems to have passed.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AppResources;
import com.smart.ModuleUtil;
import com.smart.StringUtil;
import com.tools.cleanmaster.CleanApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CleanerActivity extends ListActivity implements AdapterView.OnItemClickListener {
    private CleanApplication cleanApp;

    private EditText channelInput;
    
    private List<String> items;
    /**
     * LinkedHashMap keeps entries in the order they were put, so the rows appear in that order;
     * labels must be unique, because a repeated label would replace the earlier action and leave a
     * single row.
     */
    private Map<String, ClickAction> actions;
    
    public CleanerActivity() {
        items = new ArrayList<String>();
        actions = new LinkedHashMap<String, CleanerActivity.ClickAction>();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(AppResources.LayoutIds.activity_cleaner);
        channelInput = (EditText) findViewById(AppResources.IdResources.editText);
        
        // Fills items before the adapter below is built over that list, so every label is present
        // when the list first draws.
        populateActions();
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        ListView listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        // Assigned after the actions are created, but they only read cleanApp when a row is
        // tapped, which is after onCreate has returned.
        cleanApp = (CleanApplication) AMApplication.getInstance();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    
    @Override
    public void onItemClick(AdapterView<?> l, View view, int position, long id) {
        // The position indexes items, whose order matches the map's key order, so the label found
        // here always has an action.
        String key = items.get(position);
        actions.get(key).execute();
    }
    
    private void populateActions() {
        // The label embeds the channel read at this moment, so it keeps showing the old channel
        // after a switch until the activity is created again.
        actions.put("点击切换为自定义渠道： (当前:" + AdManager.getInstance().getChannel() + ")", new ClickAction() { 
                @Override
                public void execute() {
                    String channel = channelInput.getText().toString();
                    // Empty input is ignored; only the exact value "organic" also clears the
                    // non-organic flag, and any other channel leaves that flag as it is.
                    if (!StringUtil.isEmpty(channel)) {
                        AdManager.getInstance().setChannel(channel);
                        if ("organic".equals(channel)) {
                            cleanApp.getManagers().getChannelManager().setNonOrganic(false);
                        }
                    }
                }
        });
        
        actions.put("场景化测试入口", new ClickAction() { 
            @Override
            public void execute() {
                Intent intent = new Intent(CleanerActivity.this, SceneTestActivity.class);
                startActivity(intent);
            }
        });
        
        actions.put("应用运行时间快进 12 小时", new ClickAction() { 
            @Override
            public void execute() {
                // 3600 * 1000 * 12 = 43,200,000 ms, which is 12 hours and fits in an int before it
                // is added to the long run time.
                long runningTime = ModuleUtil.getAppRunTime() + 3600 * 1000 * 12;
                ModuleUtil.setAppRunTime(runningTime);
            }
        });
        
        actions.put("YYW 间隔快进 1 小时", new ClickAction() { 
            @Override
            public void execute() {
                // The preference key is the outer-ad placement key plus "_show_time"; subtracting
                // 3,600,000 ms moves the stored show time one hour earlier, so one more hour seems
                // to have passed since it.
                String key = AdPlacement.APP_OUTER_AD.getKey() + "_show_time";
                long showTime = cleanApp.getManagers().getStorage().getPreferences().getLong(key);
                showTime -= 3600 * 1000;
                cleanApp.getManagers().getStorage().getPreferences().putLong(key, showTime);
            }
        });
        
        actions.put("AdMob Mediation", new ClickAction() { 
            @Override
            public void execute() {
                // Placeholder entry without an action
            }
        });
        
        // Runs after all put calls, so the list holds every label in insertion order.
        items.addAll(actions.keySet());
    }
    
    /**
     * Callback run for a tapped row; each map entry supplies its own anonymous implementation.
     */
    public static interface ClickAction {
        void execute();
    }
}

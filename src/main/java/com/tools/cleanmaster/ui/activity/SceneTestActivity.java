/*
 * Lists scene triggers for testing; tapping one builds a scene case, prepares it and dispatches it
 * through the SceneController singleton. populateActions fills an insertion-ordered map keyed by
 * display label and copies the labels into itemNames, so each list position matches its map entry.
 * onItemClick resolves the tapped position to its label, then to its action, and runs that action
 * on the UI thread.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.smart.AppResources.LayoutIds;
import com.smart.CpuCoolCase;
import com.smart.CpuOverloadCase;
import com.smart.FastBatteryDrainCase;
import com.smart.LowBatteryCase;
import com.smart.MemOverloadCase;
import com.smart.NetworkScreenOffCase;
import com.smart.SceneCase;
import com.smart.SceneController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scene 测试Activity 以字符串方式定义各种场景触发条件 用于Scene触发逻辑测试
 */
public class SceneTestActivity extends ListActivity implements AdapterView.OnItemClickListener {
    /**
     * Backs the adapter; an index here equals the list row position.
     */
    private List<String> itemNames = new ArrayList<String>();
    /**
     * LinkedHashMap keeps the labels in insertion order; a repeated label would replace the
     * earlier action and appear only once.
     */
    private Map<String, SceneAction> actions = new LinkedHashMap<String, SceneAction>();

    private void populateActions() {
        // LandingPage -----------------------------------------------------------------
        actions.put("LandingPage-\u4f4e\u7535\u91cf\u63d0\u793a", new SceneAction() {
            @Override
            public void run() {
                // Each tap builds a new case, prepares it and then dispatches it; every action
                // below follows this same order.
                SceneCase sc = new LowBatteryCase();
                sc.prepare();
                SceneController.getInstance().dispatch(sc);
            }
        });
        actions.put("LandingPage-\u77ed\u65f6\u95f4\u5185\u8017\u7535\u8fc7\u5feb", new SceneAction() {
            @Override
            public void run() {
                SceneCase sc = new FastBatteryDrainCase();
                sc.prepare();
                SceneController.getInstance().dispatch(sc);
            }
        });
        actions.put("LandingPage-\u9501\u5c4f\u540e\u9891\u7e41\u4f7f\u7528\u7f51\u7edc\u6d41\u91cf", new SceneAction() {
            @Override
            public void run() {
                // The package name is fixed and is passed directly to the network case.
                String testPackage = "com.tencent.mm"; // 场景触发需要的app包名
                SceneCase sc = new NetworkScreenOffCase(testPackage);
                sc.prepare();
                SceneController.getInstance().dispatch(sc);
            }
        });
        actions.put("LandingPage-\u603bCPU\u5360\u7528\u8fc7\u9ad8", new SceneAction() {
            @Override
            public void run() {
                // The constructor argument is passed through as given to the case.
                SceneCase sc = new CpuOverloadCase(100);
                sc.prepare();
                SceneController.getInstance().dispatch(sc);
            }
        });
        actions.put("LandingPage-\u603b\u5185\u5b58\u5360\u7528\u8fc7\u9ad8", new SceneAction() {
            @Override
            public void run() {
                SceneCase sc = new MemOverloadCase(85);
                sc.prepare();
                SceneController.getInstance().dispatch(sc);
            }
        });

        // 降温 -----------------------------------------------------------------------------------
        actions.put("CPU\u964d\u6e29", new SceneAction() {
            @Override
            public void run() {
                SceneCase sc = new CpuCoolCase();
                sc.prepare();
                SceneController.getInstance().dispatch(sc);
            }
        });

        // Copying the labels only after every entry is added keeps itemNames in the same order as
        // the map.
        itemNames.addAll(actions.keySet());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.scene_listview);
        // Must run before the adapter is built so the list starts populated.
        populateActions();
        ArrayAdapter<String> itemsAdapter
                = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                itemNames);
        ListView listView = getListView();
        listView.setAdapter(itemsAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes itemNames, and the label then selects the action from the map.
        String name = itemNames.get(position);
        SceneAction action = actions.get(name);
        action.run();
    }

    /**
     * Parameterless callback that fires one scene when its row is tapped.
     */
    public interface SceneAction {
        void run();
    }
}

/*
 * Stand-in for the FilePicker library's picker screen (droidninja.filepicker), started by
 * FilePickerBuilder. It lists the files of the external storage directory with a check box each,
 * allows up to the maximum count to be checked, and "确定" returns the checked paths.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerActivity extends Activity {
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SELECTED = "SELECTED";
    static final String EXTRA_THEME = "THEME";
    static final String EXTRA_RESULT_KEY = "RESULT_KEY";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setTitle("选择文件");
        final int maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, Integer.MAX_VALUE);

        // Only the regular files that sit directly in the external storage directory are listed,
        // of every type and with no subfolders, for both pickFile and pickPhoto. The library's
        // picker instead gathers documents or photos from across the device by type.
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getPath());
                }
            }
        }

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        for (int i = 0; i < paths.size(); i++) {
            if (selected != null && selected.contains(paths.get(i))) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && checkedPaths().size() > maxCount) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(FilePickerActivity.this, "最多选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(
                        intent.getStringExtra(EXTRA_RESULT_KEY), checkedPaths()));
                finish();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }

    private ArrayList<String> checkedPaths() {
        ArrayList<String> checked = new ArrayList<>();
        SparseBooleanArray states = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (states.get(i)) {
                checked.add(paths.get(i));
            }
        }
        return checked;
    }
}

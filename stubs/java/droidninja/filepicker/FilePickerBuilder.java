/*
 * Stand-in for the FilePicker library's builder (droidninja.filepicker.FilePickerBuilder), which no
 * registry here serves. A small working replacement: it starts FilePickerActivity, whose result
 * carries the chosen paths as a String ArrayList under "SELECTED_DOCS" (pickFile, request 234) or
 * "SELECTED_PHOTOS" (pickPhoto, request 233).
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FilePickerBuilder {
    private int maxCount = Integer.MAX_VALUE;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private int theme;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Paths shown as already chosen. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public void pickFile(Activity activity) {
        activity.startActivityForResult(intent(activity, "SELECTED_DOCS"), 234);
    }

    public void pickPhoto(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.getContext(), "SELECTED_PHOTOS"), 233);
    }

    private Intent intent(Context context, String resultKey) {
        return new Intent(context, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selectedFiles)
                .putExtra(FilePickerActivity.EXTRA_THEME, theme)
                .putExtra(FilePickerActivity.EXTRA_RESULT_KEY, resultKey);
    }
}

/*
 * Builds a screen for composing a message with a title, body, type, attachments and a list of
 * recipients grouped by department, then uploads it all as one multipart request. Tapping the
 * trailing placeholder in the attachment grid asks for storage permission and opens a file picker.
 * The chosen paths come back through onActivityResult and are mirrored into pathList and
 * enclosureList. Recipients come back from PickContactsActivity as a flat list and are grouped by
 * department into selectedPeopleList. They are shown as one header-plus-names section per
 * department in a four-column grid, and publish flattens the groups back into people for the
 * request.
 */
package com.taldedor.firecontrol.view.main_activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldedor.firecontrol.App;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.BaseHttpResult;
import com.taldedor.firecontrol.bean.DeptBean;
import com.taldedor.firecontrol.bean.MessageBean;
import com.taldedor.firecontrol.bean.PersonBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.ui.view.CustomGridView;
import com.taldedor.firecontrol.view.main_adapter.AddMessageEnclosureAdapter;
import com.calrira.bean.SelectBean;
import com.calrira.helper.UserHelper;
import com.calrira.util.GsonUtils;
import com.calrira.util.T;
import com.calrira.view.TitleBar;
import com.calrira.view.activity.PickContactsActivity;

import droidninja.filepicker.FilePickerBuilder;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RuntimePermissions
public class AddMessageActivity extends BaseActivity {
    /**
     * onActivityResult matches on this code to know that the returned intent carries the picked
     * recipients.
     */
    private static final int SELECT_PARTICIPANT_REQUEST_CODE = 100;    //添加参加的人
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.cgv_enclosure_list)
    CustomGridView cgvEnclosureList;       //附件列表
    @BindView(R.id.et_message_title)
    EditText etMessageTitle;              //信息标题
    @BindView(R.id.rv_receiver_list)
    RecyclerView rvParticipantList;             //参加人列表
    @BindView(R.id.et_message_content)
    EditText etMessageContent;       //信息内容
    private SectionedRecyclerViewAdapter sectionAdapter;     //用于显示参加人的adapter
    /**
     * Each DeptBean's tag is set to its index whenever the sections are rebuilt. publish and
     * addReceiver both read the people back out of this list.
     */
    private List<DeptBean> selectedPeopleList = new ArrayList<>();
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.spinner_type)
    Spinner spinner_type;
    /**
     * Holds the file paths last returned by the picker. They are handed back to the picker as
     * preselected files and turned into upload parts by publish.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_message;
    }

    @Override
    protected void initData() {
    }

    /**
     * A placeholder Enclosure with id "-1" is kept as the last element, so the grid always ends
     * with an add tile after the chosen files.
     */
    private List<MessageBean.Enclosure> enclosureList;

    private AddMessageEnclosureAdapter addMessageEnclosureAdapter;

    @Override
    protected void initView() {
        initTitleBar("添加消息");
        enclosureList = new ArrayList<>();
        enclosureList.add(new MessageBean.Enclosure("-1", ""));        //添加一个“添加图标”
        cgvEnclosureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the placeholder, opens the picker; taps on file cells do
                // nothing. The dispatcher requests the storage permissions first if they are
                // missing.
                if (position == enclosureList.size() - 1) {
                    AddMessageActivityPermissionsDispatcher.callWithCheck(AddMessageActivity.this);
                }
            }
        });
        addMessageEnclosureAdapter = new AddMessageEnclosureAdapter(AddMessageActivity.this, enclosureList);
        cgvEnclosureList.setAdapter(addMessageEnclosureAdapter);
        initPeopleRv();

//        适配器
        ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(this, R.array.type_Array, R.layout.spinner_layout);
//        将适配器添加到下拉框上面
        spinner_type.setAdapter(typeAdapter);
//        添加事件Spinner事件监听
        spinner_type.setPrompt("通知");
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Maps the spinner index to the type value sent with the message. Index 1 gives 1
                // and every other index gives 2, so index 0 sends 2.
                if (position == 1) {
                    typePos = 1;
                } else {
                    typePos = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sent as the type form field. Only 1 or 2 is ever assigned, and before any selection event it
     * keeps 1.
     */
    private int typePos = 1;

    /**
     * 选择文件
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void call() {
        // Caps the picker at ten files and preselects pathList so reopening shows the current
        // choice. The result replaces the whole list rather than adding to it.
        FilePickerBuilder.getInstance().setMaxCount(10)
                .setSelectedFiles(pathList)
                .setActivityTheme(R.style.AppTheme)
                .pickFile(this);
    }

    /**
     * 初始化用于展示参加人的recycleview
     */
    private void initPeopleRv() {
        sectionAdapter = new SectionedRecyclerViewAdapter();
        GridLayoutManager manager = new GridLayoutManager(AddMessageActivity.this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all four columns so each department starts on its own row, while
                // each person takes one column. For a department of six people that gives a header
                // row, then rows of 4 and 2 names.
                return (sectionAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER) ? 4 : 1;
            }
        });
        rvParticipantList.setNestedScrollingEnabled(false);
        // No adapter is attached here; it is set only at the end of the section rebuild after the
        // first recipient result.
        rvParticipantList.setLayoutManager(manager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PARTICIPANT_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns the full selection under "selectBeans". A cancelled pick
                    // or a null intent leaves the current recipients unchanged.
                    @SuppressWarnings("unchecked") final List<SelectBean> pickList = (List<SelectBean>) data.getSerializableExtra("selectBeans");
                    // Grouping and the rebuilt sections both run on the UI thread, which also
                    // reads the groups when publishing or deleting.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //根据传递过来的人员列表弄一个部门列表
                                    people2deptList(pickList);
                                    // Sections are rebuilt from scratch. Setting tag = i keeps the
                                    // section name and DeptBean.tag equal, which showDeleteDialog
                                    // relies on to remove by tag.
                                    sectionAdapter.removeAllSections();
                                    for (int i = 0; i < selectedPeopleList.size(); i++) {
                                        selectedPeopleList.get(i).tag = i;
                                        sectionAdapter.addSection("" + i, new DeptSection(selectedPeopleList.get(i)));
                                    }
                                    rvParticipantList.setAdapter(sectionAdapter);
                                }
                            });
                        }
                    }).start();
                }
                break;
            case 234:    //文件选择器返回的文档
                if (resultCode == RESULT_OK && data != null) {
                    // The attachment list is rebuilt from scratch: the placeholder goes back first
                    // and each file is inserted at index 0, so the placeholder stays last. Files
                    // then appear in reverse order, e.g. [a/x.pdf, b/y.doc] becomes [y.doc, x.pdf,
                    // placeholder].
                    enclosureList.clear();
                    enclosureList.add(new MessageBean.Enclosure("-1", ""));
                    pathList.clear();
                    pathList.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    Log.e("tag", pathList.size() + "");
                    for (int i = 0; i < pathList.size(); i++) {
                        // prefix is the text after the last '/', and prefixS is the text after its
                        // last '.', e.g. /d/report.pdf gives report.pdf and pdf. With no dot,
                        // lastIndexOf returns -1, so prefixS is the whole name.
                        String prefix = pathList.get(i).substring(pathList.get(i).lastIndexOf("/") + 1);
                        String prefixS = prefix.substring(prefix.lastIndexOf(".") + 1);
                        enclosureList.add(0, new MessageBean.Enclosure(prefixS, prefix));
                        Log.e("prefix", prefix + "    " + prefixS);
                    }
                    if(addMessageEnclosureAdapter != null){
                        addMessageEnclosureAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }


    /**
     * 点击人名或者部门名，弹出是否删除
     *
     * @param type     type = 0:部门，type=1:人员
     * @param title    弹窗内容
     * @param tag      标签，根据标签来进行删除
     * @param data     部门的数据,删除整个部门时无意义
     * @param position 人的位置，删除的是哪个人，只有删除人时有效
     */
    private void showDeleteDialog(final int type, String title, final int tag,
                             final DeptBean data, final int position) {
        // Nothing is removed until the positive button is pressed; the negative button only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(AddMessageActivity.this);
        builder.setTitle("是否删除？");
        builder.setMessage(title);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 0) {            //删除部门
                    // The section is found by its name, which the rebuild set to the same number
                    // as tag. The matching DeptBean is then dropped from selectedPeopleList, so
                    // publish no longer sends its people.
                    sectionAdapter.removeSection("" + tag);
                    sectionAdapter.notifyDataSetChanged();
                    for (int i = 0; i < selectedPeopleList.size(); i++) {
                        if (selectedPeopleList.get(i).tag == tag) {
                            selectedPeopleList.remove(i);
                        }
                    }
                } else if (type == 1) {    //删除人
                    // The section holds the same DeptBean object as selectedPeopleList, so this
                    // removal also changes what publish sends. The section itself goes away once
                    // its last person is removed.
                    data.deptPeople.remove(position);
                    if (data.deptPeople.size() == 0)
                        sectionAdapter.removeSection("" + tag);
                    sectionAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.show();
    }

    /**
     * 根据所选人查找部门，若未找到则创建一个。
     *
     * @param list 所有选中的人的list
     */
    private void people2deptList(List<SelectBean> list) {
        // Each result replaces the grouping entirely, because addReceiver hands the picker the
        // full current selection and the picker returns the full list.
        if (selectedPeopleList != null) selectedPeopleList.clear();
        // Groups people by dept_id in first-seen order. Example: picks A(d1), B(d2), C(d1). A
        // opens d1; B matches nothing, so at the last index j=0 a d2 group is added; C matches d1
        // at j=0. The result is [d1:{A,C}, d2:{B}].
        for (int i = 0; i < list.size(); i++) {
            SelectBean peopleBean = list.get(i);
            if (i == 0) {          //当循环到第一条数据时，在总部门列表上直接添加一个新部门
                selectedPeopleList.add(createNewDept(peopleBean));
            } else {               //当循环的数据大于第一条时，证明已经有了数据，则先筛选数据
                // size is read once before the inner loop, so a group added during that loop is
                // not scanned again for the same person.
                int size = selectedPeopleList.size();
                boolean isHas = false;
                for (int j = 0; j < size; j++) {
                    DeptBean deptBean = selectedPeopleList.get(j);
                    if (deptBean.dept_id.equals(peopleBean.getDeptid())) {
                        selectedPeopleList.get(j).addPeople(new PersonBean(peopleBean.getId(), peopleBean.getName(), peopleBean.getDeptid(), peopleBean.getDeptname()));
                        isHas = true;
                    }
                    // A new group is added only after the last existing group has been checked
                    // without a match.
                    if (j == selectedPeopleList.size() - 1 && !isHas) {
                        selectedPeopleList.add(createNewDept(peopleBean));
                    }
                }
            }
        }
    }

    /**
     * SelectBean数据类型转换成DeptBean
     *
     * @param selectBean 从选择人界面得到的数据
     * @return 转换成适配器所使用的数据类型
     */
    private DeptBean createNewDept(SelectBean selectBean) {
        // Starts a group holding just this person; people2deptList appends later people with the
        // same dept_id.
        DeptBean deptBean = new DeptBean();
        deptBean.dept_id = selectBean.getDeptid();
        deptBean.dept_name = selectBean.getDeptname();
        deptBean.addPeople(new PersonBean(selectBean.getId(), selectBean.getName(), selectBean.getDeptid(), selectBean.getDeptname()));
        return deptBean;
    }

    @OnClick(R.id.btn_add)
    public void publish() {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            files.add(new File(pathList.get(i)));
        }
        String title = etMessageTitle.getText().toString();
        String content = etMessageContent.getText().toString();
        // Title, then content, then recipients are checked in that order. The first empty one
        // shows a toast and stops before any request is built.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(AddMessageActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(AddMessageActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Flattens the groups back into one list of people. A department emptied through the
        // dialog contributes nobody.
        List<PersonBean> peopleBeanList = new ArrayList<>();
        for (int i = 0; i < selectedPeopleList.size(); i++) {
            for (int j = 0; j < selectedPeopleList.get(i).deptPeople.size(); j++) {
                peopleBeanList.add(selectedPeopleList.get(i).deptPeople.get(j));
            }
        }
        if (peopleBeanList.size() == 0) {
            Toast.makeText(AddMessageActivity.this, "请选择接收人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Recipients travel as one JSON array of PersonBean in a single text part.
        String receivers = GsonUtils.toJson(peopleBeanList);
        // Every text field becomes its own multipart/form-data part: the token and sid from
        // UserHelper, the title, the content, a fixed app code "200", the type number and the
        // recipient JSON.
        MediaType textType = MediaType.parse("multipart/form-data");
        RequestBody token = RequestBody.create(textType, UserHelper.getToken());
        RequestBody sid = RequestBody.create(textType, UserHelper.getSid());
        RequestBody bodyTitle = RequestBody.create(textType, title);
        RequestBody bodyContent = RequestBody.create(textType, content);
        RequestBody bodyAppCode = RequestBody.create(textType, "200");
        RequestBody type = RequestBody.create(textType, typePos + "");
        RequestBody bodyReceivers = RequestBody.create(textType, receivers);
        List<MultipartBody.Part> fileBodyParts = filesToMultipartBodyParts(files);
        // The button stays unclickable while the request is in flight. Both onNext and onError
        // re-enable it, so further taps start no second upload until a reply or error arrives.
        btn_add.setClickable(false);
        // Runs on the io scheduler and delivers on the main thread, so the callbacks can touch
        // views.
        Http.getHttpService().addMessage(token,sid,bodyTitle,bodyAppCode,bodyReceivers,bodyContent,fileBodyParts,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseHttpResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        btn_add.setClickable(true);
                        Log.e("error", e.toString());
                        // A FileNotFoundException gets its own attachment message. Every other
                        // error is only logged.
                        if (e instanceof FileNotFoundException) {
                            T.showShort(AddMessageActivity.this, "附件不存在");
                        }
                    }

                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        btn_add.setClickable(true);
                        Log.e("code", baseHttpResult.getCode() + baseHttpResult.getMsg());
                        // Only code 0 counts as success, showing a toast and closing the screen.
                        // Any other code just re-enables the button and logs the code and message.
                        if (baseHttpResult.getCode() == 0) {
                            Toast.makeText(AddMessageActivity.this, App.context.getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                            AddMessageActivity.this.finish();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.ll_receiver_layout)
    public void addReceiver() {
        // Passes the current selection back as a flat list, so the picker opens with those people
        // already chosen.
        PickContactsActivity.start(this, SELECT_PARTICIPANT_REQUEST_CODE, 2, deptList2peopleList(selectedPeopleList), true);
    }

    /**
     * 把部门列表展开成选择人界面使用的人员列表
     */
    private List<SelectBean> deptList2peopleList(List<DeptBean> list) {
        // Produces one SelectBean per person, the reverse of people2deptList. The department id
        // and name are taken from the PersonBean itself, not from its DeptBean.
        List<SelectBean> selectBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).deptPeople.size(); j++) {
                SelectBean selectBean = new SelectBean();
                PersonBean personBean = list.get(i).deptPeople.get(j);
                selectBean.setDeptid(personBean.dept_id);
                selectBean.setDeptname(personBean.dept_name);
                selectBean.setId(personBean.user_id);
                selectBean.setName(personBean.user_name);
                selectBeans.add(selectBean);
            }
        }
        return selectBeans;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher, which runs call() if the storage
        // permissions were granted.
        AddMessageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Shows one department as a header with its name and head count, followed by one cell per
     * person. It holds the same DeptBean as selectedPeopleList, so edits made through the delete
     * dialog show on the next notifyDataSetChanged.
     */
    private class DeptSection extends StatelessSection {
        DeptBean data;

        DeptSection(DeptBean data) {
            super(new SectionParameters.Builder(R.layout.more_module_child_item)
                    .headerResourceId(R.layout.more_module_group_item)
                    .build());

            this.data = data;
        }

        @Override
        public int getContentItemsTotal() {
            // The cell count follows the live size of deptPeople, so removals show once the
            // adapter is notified.
            return data.deptPeople.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is relative to this section, so it indexes data.deptPeople
                    // directly, and showDeleteDialog removes that index.
                    showDeleteDialog(1, data.deptPeople.get(position).user_name, DeptSection.this.data.tag, data, position);
                }
            });
            itemHolder.tvPerson.setText(data.deptPeople.get(position).user_name);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.tvDept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A header tap offers removal of the whole department. The position argument 0
                    // is not used on that path.
                    showDeleteDialog(0, data.dept_name, DeptSection.this.data.tag, data, 0);
                }
            });
            headerHolder.tvDept.setText(data.dept_name);
            // The head count is read at bind time, so it tracks removals after a notify.
            headerHolder.tvPeopleCount.setText(data.deptPeople.size() + "");
            headerHolder.group_divider.setPadding(6, 0, 6, 0);

        }
    }

    /**
     * Looks up the header's views by id once, so binding needs no further lookups.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final View group_divider;          //分隔线
        private final TextView tvDept;             //部门名称
        private final TextView tvPeopleCount;      //人名数量

        HeaderViewHolder(View view) {
            super(view);
            group_divider = view.findViewById(R.id.group_divider);
            tvDept = view.findViewById(R.id.tv_dept);
            tvPeopleCount = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Keeps the whole cell as rootView, because the click listener goes on the entire cell rather
     * than only the name.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;    //Item布局
        private final TextView tvPerson;           //人员名称

        ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tvPerson = rootView.findViewById(R.id.tv_person);
        }
    }

    /**
     * List of Files to  MultipartBodyParts
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Each file becomes a part under the same field name "file", with its own name as the
        // filename, so several files arrive as repeated fields. An empty list yields no parts.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }
}

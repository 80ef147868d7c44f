/*
 * Screen that loads every contact from the server and lets the user tick receivers, then hands the
 * ticked ones back to the caller. start packs the preselected beans and the multi flag into the
 * intent; initView turns them into a set of ids, and initData replaces contactList when the list
 * arrives. Rows read their checked state from checkedIds, so a click only changes the set and
 * redraws. Confirm keeps the order of contactList and returns only the contacts that are both
 * checked and present in the loaded list.
 */
package com.calrira.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.calrira.bean.SelectBean;
import com.calrira.helper.UserHelper;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.AllLinkmanBean;
import com.taldedor.firecontrol.http.Http;
import com.taldedor.firecontrol.util.ToastUtils;
import com.taldedor.firecontrol.view.main_activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks receivers from all contacts. The passed ones start checked; confirm returns the checked
 * ones as the Serializable extra "selectBeans" with RESULT_OK.
 */
public class PickContactsActivity extends BaseActivity {

    private ListView lv_contacts;
    /**
     * The rows of the list, filled by initData; this list is read and changed on the main thread
     * only, because the response is observed there.
     */
    private List<SelectBean> contactList = new ArrayList<>();
    /**
     * Ids of the checked contacts.
     */
    private Set<String> checkedIds = new HashSet<>();
    /**
     * true: several contacts may be checked; false: checking one unchecks the others.
     */
    private boolean multi;
    private ContactAdapter adapter;

    /**
     * @param requestCode the code the result comes back with
     * @param type        kind of list the caller asks for (AddMessageActivity passes 2); this picker
     *                    has only the contact list
     * @param selectBeans contacts to show checked
     * @param multi       whether several contacts may be checked
     */
    public static void start(Activity activity, int requestCode, int type, List<SelectBean> selectBeans, boolean multi) {
        Intent intent = new Intent(activity, PickContactsActivity.class);
        // The list is copied into an ArrayList because the extra must be Serializable; selectBeans
        // must not be null.
        intent.putExtra("selectBeans", new ArrayList<>(selectBeans));
        intent.putExtra("multi", multi);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_contacts;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        initTitleBar("选择接收人");
        // Single choice is the default when the extra is absent.
        multi = getIntent().getBooleanExtra("multi", false);
        List<SelectBean> selected = (List<SelectBean>) getIntent().getSerializableExtra("selectBeans");
        // Only ids are kept, so a preselected contact is matched against the loaded list by id,
        // and its other fields are not reused.
        for (SelectBean bean : selected) {
            checkedIds.add(bean.getId());
        }
        lv_contacts = findViewById(R.id.lv_contacts);
        adapter = new ContactAdapter();
        lv_contacts.setAdapter(adapter);
        lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String contactId = contactList.get(position).getId();
                // Tapping a checked row unchecks it; in single mode, checking a new row first
                // clears the set, so after that tap the set holds just that id.
                if (checkedIds.contains(contactId)) {
                    checkedIds.remove(contactId);
                } else {
                    if (!multi) {
                        checkedIds.clear();
                    }
                    checkedIds.add(contactId);
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is built from contactList, not from checkedIds, so a preselected id
                // that is missing from the loaded list is dropped, and nothing is returned if the
                // list has not loaded yet.
                ArrayList<SelectBean> result = new ArrayList<>();
                for (SelectBean bean : contactList) {
                    if (checkedIds.contains(bean.getId())) {
                        result.add(bean);
                    }
                }
                Intent data = new Intent();
                data.putExtra("selectBeans", result);
                // The result carries the same "selectBeans" key that start used for its input.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // contactList and the adapter may be touched.
        Http.getHttpService().getAllLinkman(UserHelper.getToken(), UserHelper.getSid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllLinkmanBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show their message and leave the list as it
                        // was.
                        ToastUtils.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onNext(AllLinkmanBean allLinkmanBean) {
                        // The list is cleared first, so a second response replaces the rows
                        // instead of adding to them; with no data the list stays empty and the
                        // server's msg is shown.
                        contactList.clear();
                        if (allLinkmanBean != null && allLinkmanBean.data != null) {
                            contactList.addAll(allLinkmanBean.data);
                        } else if (allLinkmanBean != null) {
                            ToastUtils.showToast(context, allLinkmanBean.msg);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * One row per contact: check box, name and department.
     */
    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return contactList.size();
        }

        @Override
        public Object getItem(int position) {
            return contactList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, and the check box is set on every bind, so a recycled row never
                // keeps a stale checked state.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pick_contact, parent, false);
            }
            SelectBean bean = contactList.get(position);
            CheckBox cbContact = convertView.findViewById(R.id.cb_contact);
            TextView tvName = convertView.findViewById(R.id.tv_contact_name);
            TextView tvDept = convertView.findViewById(R.id.tv_contact_dept);
            cbContact.setChecked(checkedIds.contains(bean.getId()));
            tvName.setText(bean.getName());
            tvDept.setText(bean.getDeptname());
            return convertView;
        }
    }
}

/*
 * Shows an account screen: it asks the server for the user's real-name and phone status, then
 * fills a list of account actions whose rows show the current status of each. onCreate builds the
 * views and starts the request. The request's callback parses the reply into static fields, builds
 * the list through initData and dismisses the loading dialog. Tapping a row opens
 * ResetPassActivity with a type string and any values already known. The static setters let other
 * screens write new results back and redraw the rows through the shared adapter.
 */
package com.soldevan.sdk.union.ui.floatbutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.account.UserAction;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.database.PersonService;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.floatwidget.ScreenUtils;
import com.soldevan.sdk.union.ui.res.UIManager;
import com.soldevan.sdk.union.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AccountActivity extends Activity {
    /**
     * Static and set in onCreate; the request callback, the click handlers and the dialog use it
     * as their context.
     */
    private static Activity mActivity;
    private MyListView listView;
    private TextView tv_user;
    private ImageView iv_logo;
    private Button btn_back;
    private Button btn_sa;
    private int[] image_item;
    /**
     * Labels double as type keys: the click handler, the adapter and the extras sent to
     * ResetPassActivity all compare against these exact strings, and the last entry is the one
     * initData may drop.
     */
    private String[] name_item = new String[] { "修改密码", "绑定手机", "实名认证"};
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private ProgressDialog dialog;
    private ScrollView scrollView;
    /**
     * Status fields are static so that setNewPass, setBindPhoneData and setRealNameData, called
     * without an instance, can change what the rows display.
     */
    private static boolean isBind = false;
    private static boolean isReal = false;
    private static String tel;
    private static String normalPass;
    private static String name;
    private static String id_card;
    private List<Map<String, Object>> user_list;
    /**
     * Static so notifyData can refresh the rows from the static setters; it stays null until
     * initData first runs.
     */
    private static AccountItemAdapter adapter;
    private static String user_name;
    /**
     * Server switch for the real-name row, set from the status reply; when false, initData drops
     * that row.
     */
    private static boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "soldevan_activity_account"));
        setRequestedOrientation(SdkInfo.getInstance().getOrientation());
        mActivity = this;
        initView();
        initOnClick();
        // The callback of the request started in initView dismisses this dialog; the last argument
        // false means the user cannot cancel it.
        dialog = ProgressDialog.show(this, null, "努力加载中，请稍候……", true, false);
    }

    public void initView() {
        listView = (MyListView) findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_listView"));
        tv_user = (TextView) findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_user_name"));
        iv_logo = (ImageView) findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_user_image"));
        btn_back = (Button) findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_back"));
        scrollView = (ScrollView) findViewById(UIManager.getID(mActivity, "ixunqu_scrollView1"));
        // Hidden until initData has filled the list, so after a failed status request the screen
        // shows only the header.
        scrollView.setVisibility(View.GONE);
        loadAccountStatus();
    }

    public void initData() {
            // Drawables are in the same order as name_item, because the loop below pairs them by
            // index.
            image_item = new int[]{UIManager.getDrawable(mActivity, "soldevan_btn_reset_pass"),
                    UIManager.getDrawable(mActivity, "soldevan_btn_bind_phone"),
                    UIManager.getDrawable(mActivity, "soldevan_btn_real_name")};
    
            // Prefers the name from the server reply and falls back to the locally held user info
            // when the reply gave none.
            if (TextUtils.isEmpty(user_name)) {
                user_name = UserManager.getInstance().getUserInfo().getUserName();
            }
            tv_user.setText("账号：" + user_name);
    
            PersonService service = new PersonService(mActivity);
            // Looks up the locally stored record for this user; its normalPass value, if present,
            // is shown on the password row and passed on to the change-password screen.
            user_list = service.checkUserInfo("user", "name", UserManager.getInstance().getUserInfo().getUserName());
            if (user_list.size() > 0) {
                try {
                    // A missing key gives null and toString then throws, so the catch turns that
                    // into an empty password.
                    normalPass = user_list.get(0).get("normalPass").toString();
                } catch (Exception e) {
                    normalPass = "";
                }
            } else {
                normalPass = "";
            }
    
            for (int i = 0; i < name_item.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", name_item[i]);
                map.put("image", image_item[i]);
    
                list.add(map);
            }
    
            // hide the real-name item for SDK type 2 or when the server has it switched off
            if(SDKManager.getMySdkType() == 2) {
                // Removes index 2, the real-name entry, leaving two rows.
                list.remove(name_item.length - 1);
            } else if(!isOpen){
                list.remove(name_item.length - 1);
            }
    
            // The adapter keeps this same list and reads the static status fields on each draw, so
            // later updates only need notifyDataSetChanged.
            adapter = new AccountItemAdapter(this, list);
            listView.setFocusable(false);
            listView.setAdapter(adapter);
            scrollView.setVisibility(View.VISIBLE);
    }

    public void initOnClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, ResetPassActivity.class);
                Bundle bundle = new Bundle();
                // Looks up the label by position in name_item rather than in list; the two line up
                // because initData only ever removes the final entry.
                if (name_item[position].equals("修改密码")) {
                    bundle.putString("type", "修改密码");
                    // An empty stored password is not sent, so the extra is left absent.
                    if (!TextUtils.isEmpty(normalPass)) {
                        bundle.putString("pass", normalPass);
                    }

                } else if (name_item[position].equals("绑定手机")) {
                    // A phone that is already bound is not bound again: the dialog shows the
                    // masked number and offers unbinding instead of opening the bind screen.
                    if (isBind) {
                        showDialog("当前账号已绑定手机", "手机号: " + Validator.ellipsesTel(tel));
                        return;
                    }
                    bundle.putString("type", "绑定手机");
                } else if (name_item[position].equals("实名认证")) {
                    // When the account is verified, the known name and ID number are sent along
                    // with the request type.
                    if (isReal) {
                        bundle.putString("name", name);
                        bundle.putString("id_card", id_card);
                    }
                    bundle.putString("type", "实名认证");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void loadAccountStatus() {
        // The reply arrives in onFinished, which either builds the list or reports failure, and
        // dismisses the loading dialog in both cases.
        UserAction.getInstance().checkRealName(UserManager.getInstance().getUserInfo().getUserName(), new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                switch (retCode) {
                case Constants.User.REAL_NAME:
                    try {
                        user_name = data.getString("user_name");
                        name = data.getString("name");
                        id_card = data.getString("id");
                        tel = data.getString("tel");
                        isOpen = data.getBoolean("isOpen");
                        // The literal text "null" counts as missing, so both name and ID must hold
                        // real text for the account to count as verified; for example, a name of
                        // "null" leaves isReal false.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id_card)) {
                            if (!name.equals("null") && !id_card.equals("null")) {
                                isReal = true;
                            }
                        }

                        // The same rule applies to the phone: an empty value or the text "null"
                        // leaves isBind unchanged.
                        if (!TextUtils.isEmpty(tel)) {
                            if (!tel.equals("null")) {
                                isBind = true;
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Runs even when parsing failed part way: fields read before the failing key
                    // keep their new values, the rest keep what they held before, and isOpen then
                    // decides the real-name row.
                    initData();
                    break;
                default:
                    String msg = "";
                    try {
                        // optString falls back to an empty message; the surrounding try also
                        // covers a null data object.
                        msg = data.optString("msg", "");
                    } catch (Exception e) {

                    }
                    Toast.makeText(mActivity, "加载失败 " + msg, Toast.LENGTH_SHORT).show();
                    break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Always reports false; nothing on this screen switches accounts.
     */
    public static boolean getIsSwitchingAccounts() {
        return false;
    }

    /**
     * Takes the new password after a change, so the password row shows it on the next redraw.
     */
    public static void setNewPass(String newPass) {
        normalPass = newPass;
        notifyData();
    }

    public static void setBindPhoneData(String new_tel) {
        // A value ending in the unbind label signals an unbind rather than a new number; tel then
        // holds the not-bound label instead of a number.
        if (new_tel.endsWith("解绑手机")) {
            isBind = false;
            tel = "未绑定";
            notifyData();
            return;
        }
        isBind = true;
        tel = new_tel;
        notifyData();
    }

    /**
     * Marks the account as verified and stores the details that a later tap on the real-name row
     * passes on.
     */
    public static void setRealNameData(String new_name, String new_id_card) {
        isReal = true;
        name = new_name;
        id_card = new_id_card;
        notifyData();
    }

    public static void notifyData() {
        // null when the bind screen was opened from ActivityContainer, without the account centre
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showDialog(String title, String text) {
        // The positive button starts the unbind flow and sends the account name and the full
        // current number, not the masked one shown in the message.
        new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT).setTitle(title).setMessage(text)
                .setPositiveButton("解绑手机号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(mActivity, ResetPassActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "解绑手机");
                        bundle.putString("user_name", user_name);
                        bundle.putString("tel", tel);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Only the two status flags are reset; tel, name, id_card, normalPass, user_name, isOpen
        // and adapter keep their values, and the next instance overwrites them only where its
        // status reply carries them.
        isBind = false;
        isReal = false;
        super.onDestroy();
    }

    /**
     * Draws one row per list entry, pairing the label and icon from the entry's map with a status
     * line read from the outer class's static fields.
     */
    public class AccountItemAdapter extends BaseAdapter {
        private Activity mActivity;
        private List<Map<String, Object>> list;

        public AccountItemAdapter(Activity activity, List<Map<String, Object>> list) {
            this.mActivity = activity;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the map; nothing in this class reads items through
            // getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: a new row is inflated and its child views are cached in the tag, and
            // a recycled row reuses the cached holder.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                convertView = inflater.inflate(UIManager.getLayout(mActivity, "soldevan_lv_account_item"), parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_item_name"));
                holder.bindPhone = (TextView) convertView
                        .findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_item_bindPhone"));
                holder.icon = (ImageView) convertView
                        .findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_item_icon"));
                holder.image = (ImageView) convertView
                        .findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_item_image"));
                holder.layout = (RelativeLayout) convertView
                        .findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_item_layout"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rounded-corner backgrounds: the first row gets the top drawable, the last row the
            // bottom one, and any row between gets the plain one; with two rows there is no middle
            // row, and with three only row 1 is a middle row.
            if (position == 0) {
                holder.layout.setBackgroundResource(UIManager.getDrawable(mActivity, "soldevan_account_button_top"));
            } else if (position == list.size() - 1) {
                holder.layout.setBackgroundResource(UIManager.getDrawable(mActivity, "soldevan_account_button_bottm"));
            } else {
                holder.layout.setBackgroundResource(UIManager.getDrawable(mActivity, "soldevan_list_item_click"));
            }

            // Status text is chosen by label: bound state for the phone row, the stored password
            // in clear text for the password row, and verified state for the real-name row.
            if (list.get(position).get("name").toString().equals("绑定手机")) {
                
                    holder.bindPhone.setVisibility(View.VISIBLE);
                    holder.bindPhone.setText(isBind ? "已绑定" : "未绑定");
                
            } else if (list.get(position).get("name").toString().equals("修改密码")) {
                holder.bindPhone.setVisibility(View.VISIBLE);
                // An empty password leaves the status text blank.
                holder.bindPhone.setText(TextUtils.isEmpty(normalPass) ? "" : "当前密码：" + normalPass);
            } else if (list.get(position).get("name").toString().equals("实名认证")) {
                holder.bindPhone.setVisibility(View.VISIBLE);
                holder.bindPhone.setText(isReal ? "已认证" : "未认证");
            } else {
                // Any other label hides the status line; with the current labels every row matches
                // one of the branches above, so this branch is not reached.
                holder.bindPhone.setVisibility(View.GONE);
            }

            holder.name.setText(list.get(position).get("name").toString());
            holder.icon.setImageResource((Integer) list.get(position).get("image"));
            // The back icon rotated by 180 degrees serves as the row's forward arrow.
            holder.image.setImageDrawable(ScreenUtils.getRotationImage(mActivity,
                    UIManager.getDrawable(mActivity, "soldevan_back_icon"), null, 180));
            return convertView;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            public TextView name;
            public TextView bindPhone;
            public ImageView icon;
            public ImageView image;
            public RelativeLayout layout;
        }
    }
}

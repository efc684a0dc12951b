/*
 * Keeps the current account in memory and persists login data for it. Account rows go through
 * PersonService into the "user" table, while flags, a login token and a dv value each live in
 * their own SharedPreferences file. storeUserInfo caches the given UserInfo in a static field and
 * replaces any stored row with the same name, so updateUserName depends on it having run first to
 * know which name to rename. getStoredUSerInfo reads the first stored row back as a Bundle. The
 * single instance is created eagerly when the class loads.
 */
package com.soldevan.sdk.union.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.database.PersonService;

import java.util.List;
import java.util.Map;

public class UserManager
{
    /**
     * Current user shared by all callers: set by storeUserInfo, lazily filled with an empty
     * UserInfo by getUserInfo, and read by updateUserName to find the row to rename.
     */
    private static UserInfo userInfo = null;
    private static UserAction userAction = UserAction.getInstance();

    private static UserManager instance = new UserManager();

    /**
     * Public mutable flag; nothing in this class reads or writes it.
     */
    public static boolean isMove = false;

    private UserManager()
    {
    }

    public static UserManager getInstance()
    {
        return instance;
    }

    public void storeUserInfo(Context context,UserInfo userInfo,String pass)
    {
        UserManager.userInfo = userInfo;
        PersonService personService = new PersonService(context);
        // Delete-then-save keeps at most one row per user name, and the save stamps the row with
        // the current time in milliseconds; a null or empty pass is stored as "".
        List<Map<String,Object>> list = personService.checkUserInfo("user", "name", userInfo.getUserName());
        if(list.size()>0){
            //存在
            personService.delete(userInfo.getUserName());
        }
        //保存
        String normalPass = TextUtils.isEmpty(pass)?"":pass;
        personService.save(userInfo.getUserName(), userInfo.getPassword(), userInfo.getStatus(), System.currentTimeMillis(), normalPass);

    }

    /**
     * 更新当前用户的用户名
     */
    public void updateUserName(Context context,String newUserName) {
        PersonService personService = new PersonService(context);
        // Looks up the row by the cached user's current name; if no such row exists, nothing is
        // renamed and the cached UserInfo is left unchanged either way.
        List<Map<String,Object>> list = personService.checkUserInfo("user", "name", userInfo.getUserName());
        if(list.size()>0){
            //存在
            personService.update("name",newUserName,"name",userInfo.getUserName());
        }
    }


    public Bundle getStoredUSerInfo(Context context)
    {
        Log.d("获取保存在本地的账号密码");
        PersonService personService = new PersonService(context);
        // No filter is passed, so only the first row returned is used, whatever its name; an empty
        // result means no account was ever saved and the caller gets null.
        List<Map<String,Object>> list = personService.checkUserInfo("user", null, null);
        if(list.size()<=0){
            Log.d("第一次登录，没有用户信息");
            return null;
        }

        String id = list.get(0).get("id").toString();
        String name = list.get(0).get("name").toString();
        String pass = list.get(0).get("pass").toString();
        String normalPass = list.get(0).get("normalPass").toString();
        int status = Integer.valueOf(list.get(0).get("status").toString());
        String lastLogintTime = list.get(0).get("time").toString();//上次登录时间


        Log.d("--id:"+id+"--name:"+name+"--status:"+status);
        // Example: a row with pass "" and status 0 yields a Bundle with password null and status
        // Constants.User.STATUS_LOGOUT, while normalPass is passed through as stored.
        if(TextUtils.isEmpty(pass))
            pass = null;

        if(status==0)//status 为0时改为17
            status = Constants.User.STATUS_LOGOUT;

        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        bundle.putString("password", pass);
        bundle.putString("normalPass", normalPass);
        bundle.putInt("status", status);
        Log.d("获取本地用户信息成功:"+name);

        return bundle;
    }


    /**
     * 查询数据库保存的账号密码
     * @param context
     * @param name 账号
     * @return 保存信息
     */
    public List<Map<String, Object>> checkUserInfo(Context context,String name) {
        PersonService personService = new PersonService(context);
        return personService.checkUserInfo("user", "name", name);
    }

    public void clearPassword(Activity context)
    {
    }


    //删除本地登陆信息
    public void deleteUserInfo(Activity context, String name) {
        PersonService personService = new PersonService(context);
        personService.delete(name);
    }

    public void setHasFirstXQLogin(Context context) {
        // Only ever writes true; nothing in this class clears the flag, so once set,
        // isFirstXQLogin returns true from then on.
        SharedPreferences preferences = context.getSharedPreferences("HasFirstXQLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("isHas", true);
        edit.commit();
    }

    public boolean isFirstXQLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("HasFirstXQLogin", Context.MODE_PRIVATE);
        return preferences.getBoolean("isHas",false);
    }

   /**
    * Same one-way flag pattern as setHasFirstXQLogin, in a separate preferences file read by
    * isSaveFistLoginPhoto.
    */
   public void setHasFirstLoginPhoto(Context context) {
      SharedPreferences preferences = context.getSharedPreferences("HasFirstLoginPhoto", Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = preferences.edit();
      edit.putBoolean("isHas", true);
      edit.commit();
   }

   public boolean isSaveFistLoginPhoto(Context context) {
       SharedPreferences preferences = context.getSharedPreferences("HasFirstLoginPhoto", Context.MODE_PRIVATE);
      return preferences.getBoolean("isHas",false);
   }


    public void saveLoginToken(Activity activity,String name,String token)
    {
        SharedPreferences preferences = activity.getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("name", name);
        edit.putString("token", token);
        // Save time is stored in seconds, matching the seconds-based expiry check in
        // getLoginToken.
        edit.putLong("time", System.currentTimeMillis()/1000);

        edit.commit();
        Log.d("保存token:name"+name);
    }

    /**
     * Returns "" once two days have passed since saveLoginToken. Example: saved at time 1000 s,
     * the limit is 1000 + 172800 = 173800 s, so from then on "" comes back. If nothing was ever
     * saved, time defaults to 0 and the check always expires.
     */
    public String getLoginToken(Activity activity,String key)
    {
        SharedPreferences preferences = activity.getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        long time = preferences.getLong("time",0);
        long c_time = System.currentTimeMillis()/1000;
        final long ONE_DAY = 60 * 60 * 24;
        if (c_time >= (ONE_DAY*2+ time)) {
            //保存超过2天视为过期
            return "";
        } else {
            return preferences.getString(key, "");
        }
    }

    /**
     * Never returns null; before storeUserInfo runs, callers get a blank UserInfo that later calls
     * share.
     */
    public UserInfo getUserInfo()
    {
        if(userInfo==null)
        {
            userInfo = new UserInfo();
        }
        return userInfo;
    }


    /**
     * 保存dv
     * @param context
     * @param dv
     */
    public void saveDV(Context context, String dv) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "dv", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("dv", dv);
        edit.commit();
    }

    /**
     *  获得dv
     */
    public String getDV(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("dv", Context.MODE_PRIVATE);
        // Null, not "", when saveDV has never run.
        return preferences.getString("dv", null);
    }

}

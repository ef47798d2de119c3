/*
 * Wraps one private SharedPreferences file named "config" with typed readers and writers, the
 * writers committing synchronously. Serializable objects are stored as strings: writeObject
 * serializes them with Java object streams, turns the bytes into upper-case hex and Base64-encodes
 * that text, and readObject reverses these steps. saveUser and saveUserOfPhone build on this to
 * keep two separate lists of UserEntry account and password pairs, one under each key. Each call
 * replaces the entry for an existing account or appends a new one.
 */
package com.BrateFen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.BrateFen.crypto.Base64;
import com.BrateFen.user.UserEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sharepreferences 保存封装
 *
 */
public class PrefStore {

    private static final String PREFS_NAME = "config";

    public static final String KEY_SAVE_USERS = "key_saveUsers"; //保存用户账号的key
    public static final String KEY_SAVE_USERS_OF_PHONE = "key_saveUsers_of_phone"; //保存手机用户账号的key
    public static String readString(Context context, String key, String defalut) {
        SharedPreferences preference = context.getSharedPreferences(PREFS_NAME,
                context.MODE_PRIVATE);
        return preference.getString(key, defalut);
    }

    public static void writeString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defalut) {
        SharedPreferences preference = context.getSharedPreferences(PREFS_NAME,
                context.MODE_PRIVATE);
        return preference.getBoolean(key, defalut);
    }

    public static void writeBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int readInt(Context context, String key, int defalut) {
        SharedPreferences preference = context.getSharedPreferences(PREFS_NAME,
                context.MODE_PRIVATE);
        return preference.getInt(key, defalut);
    }

    public static void writeInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * The default is unboxed for getLong, so passing null throws NullPointerException.
     */
    public static Long readLong(Context context, String key, Long defalut){
        SharedPreferences preference = context.getSharedPreferences(PREFS_NAME,
                context.MODE_PRIVATE);
        return preference.getLong(key, defalut);
    }
    public static void writeLong(Context context, String key, Long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * The object and everything it references must be Serializable, or writeObject throws
     * NotSerializableException. That is an IOException, which is printed and swallowed, so nothing
     * is committed.
     */
    public static void writeObject(Context context, String key,
                                   Object object) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                    context.MODE_PRIVATE).edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流转成十六进制字符串
            String encoded = bytesToHex(baos.toByteArray());
            // 再次编码后保存
            encoded = Base64.encode(encoded.getBytes());
            editor.putString(key, encoded);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces two upper-case hex digits per byte: byte -1 masks to 255 and becomes "FF", and byte
     * 10 becomes "a", which is padded and upper-cased to "0A". Null input gives null and an empty
     * array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;
        else if (bytes.length == 0)
            return "";

        StringBuffer sb = new StringBuffer(bytes.length);
        String sTemp;
        for (int i = 0; i < bytes.length; i++) {
            sTemp = Integer.toHexString(0xFF & bytes[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Returns null when the key is absent, when it holds an empty string (as clearString leaves
     * it), or when decoding or deserializing throws one of the caught exceptions; callers cast the
     * result without a check.
     */
    public static Object readObject(Context context, String key){
        try {
            SharedPreferences preference = context.getSharedPreferences(PREFS_NAME,
                    context.MODE_PRIVATE);
            if (preference.contains(key)) {
                String encoded = preference.getString(key, "");
                if (TextUtils.isEmpty(encoded))
                    return null;
                // 先解码，再由十六进制字符串还原字节
                encoded = new String(Base64.decode(encoded));

                // hexToBytes returns null for odd-length input or for any character outside 0-9
                // and A-F.
                byte[] buffer = hexToBytes(encoded);
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                ObjectInputStream ois = new ObjectInputStream(bais);
                Object object = ois.readObject();
                return object;
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Input is trimmed and upper-cased first. Each iteration reads two characters: index advances
     * once inside the body and once more in the loop header, and index / 2 maps the odd position
     * back to its byte slot. Example: "0a" becomes "0A", giving 0 * 16 + 10 = 10 in array[0].
     */
    public static byte[] hexToBytes(String hex) {
        char high, low;
        int highValue, lowValue;
        hex = hex.toUpperCase().trim();
        if(hex.length() % 2 != 0)
        {
            return null;
        }
        byte[] array = new byte[hex.length() / 2];
        for(int index = 0; index < hex.length(); index++)
        {
            high = hex.charAt(index);
            if(high >= '0' && high <= '9')
            {
                highValue = high - '0';
            }
            else if(high >= 'A' && high <= 'F')
            {
                highValue = high - 'A' + 10;
            }
            else
            {
                return null;
            }
            low = hex.charAt(++index);
            if(low >= '0' && low <= '9')
            {
                lowValue = low - '0';
            }
            else if(low >= 'A' && low <= 'F')
            {
                lowValue = low - 'A' + 10;
            }
            else
            {
                return null;
            }
            array[index / 2] = (byte) (highValue * 16 + lowValue);
        }
        return array;
    }
    /**
     * Stores an empty string instead of removing the key; readObject then returns null for it.
     */
    public static void clearString(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_NAME, context.MODE_PRIVATE).edit();
        editor.putString(key, "");
        editor.commit();
    }

    //保存用户账号密码到sharepreferences中
    public static void saveUser(Context context, String user, String pwd) {
        // Nothing is saved when either the account or the password is empty.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
            List<UserEntry> list = (List<UserEntry>) PrefStore.readObject(context, KEY_SAVE_USERS);
            boolean mark = false;
            if (list != null && list.size() > 0) {
                for (UserEntry userEntry : list) {
                    if (userEntry.getKey().equals(user)) {
                        UserEntry updated = new UserEntry(userEntry.getKey(), pwd);
                        // The matching entry is removed and a new one appended, so an updated
                        // account moves to the end of the list. The break right after this change
                        // ends the for-each, which would otherwise throw
                        // ConcurrentModificationException on its next step.
                        list.remove(userEntry);
                        list.add(updated);
                        mark = true;
                        PrefStore.writeObject(context, KEY_SAVE_USERS, list);
                        break;
                    }
                }
            } else {
                list = new ArrayList<>();
            }
            // mark is set only by an update, so a new account is appended once and the list is
            // written a single time.
            if (!mark) {
                list.add(new UserEntry(user, pwd));
                PrefStore.writeObject(context, KEY_SAVE_USERS, list);
            }
        }
    }


    //保存手机用户账号密码到sharepreferences中
    public static void saveUserOfPhone(Context mContext,String user,String pwd){
        if (TextUtils.isEmpty(user)||TextUtils.isEmpty(pwd)){
            return;
        }
        // Follows the same replace-or-append rule as saveUser but under its own key, so phone
        // accounts and ordinary accounts are kept in separate lists.
        List<UserEntry> msList= (List<UserEntry>) readObject(mContext,KEY_SAVE_USERS_OF_PHONE);
        if (msList!=null&&msList.size()>0){
            for (UserEntry m:msList){
                if (m.getKey().equals(user)){
                    UserEntry newUserEntry=new UserEntry(m.getKey(), pwd);
                    // Returning right after the remove keeps the for-each from stepping over the
                    // changed list.
                    msList.remove(m);
                    msList.add(newUserEntry);
                    writeObject(mContext,KEY_SAVE_USERS_OF_PHONE,msList);
                    return;
                }
            }
        }else{
            // A missing, empty or unreadable stored list starts over with just this entry.
            List<UserEntry> list=new ArrayList<>();
            list.add(new UserEntry(user,pwd));
            writeObject(mContext,KEY_SAVE_USERS_OF_PHONE,list);
            return;
        }
        // 新手机号追加到末尾
        msList.add(new UserEntry(user,pwd));
        writeObject(mContext,KEY_SAVE_USERS_OF_PHONE,msList);

    }

}

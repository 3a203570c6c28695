/*
 * Singleton around the security-guard middle-tier component that produces the sign, mini-WUA and
 * WUA values. init gets the component, stores the environment and keeps the component only if its
 * own init succeeds, so a failed init can be retried. getSign, getMiniWua and getWua each return
 * an empty string or empty map when init has not succeeded, the component returns no output, or a
 * SecException occurs. Callers therefore cannot tell a failure from an empty value.
 */
package me.ele.youcai.flowclean;

import android.app.Application;
import android.util.Log;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MiddleTierManager {

    private static final String TAG = "MiddleTierManager";

    private int env;
    private IMiddleTierGenericComponent component = null;
    private static MiddleTierManager instance;

    private MiddleTierManager() {
    }

    public static MiddleTierManager getInstance() {
        if (instance == null) {
            synchronized (MiddleTierManager.class) {
                if (instance == null) {
                    instance = new MiddleTierManager();
                }
            }
        }
        return instance;
    }

    /**
     * middleTier init
     *
     * @param application
     */
    synchronized public void init(MiddleTierEnv middleTierEnv, Application application) {
        try {
            if (component == null) {
                // 初始化安全组件
                SecurityGuardManager mInstance = SecurityGuardManager.getInstance(application.getApplicationContext());
                // 获取中间件组件
                IMiddleTierGenericComponent genericComponent = mInstance.getInterface(IMiddleTierGenericComponent.class);
                // 为中间件组件设置鉴权码
                HashMap<String, Object> input = new HashMap<>();
                input.put("auth_code" /*是key*/, "" /*是value*/);
                // The environment is stored as the enum constant's ordinal, its position counted
                // from 0, and is passed as "env" in every later request.
                this.env = middleTierEnv.ordinal();
                // 初始化
                if (genericComponent.init(input)) {
                    component = genericComponent;
                    Log.d(TAG, "init succeed");
                } else {
                    Log.d(TAG, "init failed with no errorCode");
                }
            }
        } catch (SecException e) {
            Log.d(TAG, "init middleTier failed with errorCode " + e.getErrorCode());

        } catch (Exception e) {
            Log.d(TAG, "init middleTier failed with unknown exception");
            e.printStackTrace();
        }
    }

    /**
     * 获取签名
     */
    public String getSign() {
        // The signed value is read from the "x-sign" key of the output, which gives null if the
        // component's output lacks that key.
        String sign = "";
        try {
            if (component == null) {
                Log.d(TAG, "please init first");
                return sign;
            }
            String inputStr = "";
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", inputStr.getBytes("UTF-8"));
            map.put("env", env);
            //签名专用的appkey
            map.put("appkey", "YOUR_APPKEY");
            HashMap<String, String> output = component.getSign(map);

            if (output != null && !output.isEmpty()) {
                sign = output.get("x-sign");
                Log.d(TAG, "get sign succeed");
            } else {
                Log.d(TAG, "get sign failed with no output");
            }

        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "your input data transfer to byte utf-8 failed");
        } catch (SecException e) {
            e.printStackTrace();
            Log.d(TAG, "get sign failed and SecException errorCode = " + e.getErrorCode());
        }

        return sign;
    }


    /**
     * 获取miniWua
     */
    public String getMiniWua() {
        // Only env is sent; the token is read from the "x-miniwua" key of the output.
        String miniWua = "";
        try {
            if (component == null) {
                Log.d(TAG, "please init first");
                return miniWua;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("env", env);
            HashMap<String, String> output = component.getMiniWua(map);

            if (output != null && !output.isEmpty()) {
                miniWua = output.get("x-miniwua");
                Log.d(TAG, "get x-miniwua succeed");
            } else {
                Log.d(TAG, "get x-miniwua failed with no output");
            }

        } catch (SecException e) {
            e.printStackTrace();
            Log.d(TAG, "get sign failed and SecException errorCode = " + e.getErrorCode());
        }

        return miniWua;
    }


    /**
     * 获取WUA
     */
    public HashMap<String, String> getWua() {
        // Unlike the other getters, returns the component's whole output map. Every failure path
        // returns a new empty map, never null.
        HashMap<String, String> output = null;
        try {
            if (component == null) {
                Log.d(TAG, "please init first");
                return new HashMap<>();
            }
            String inputStr = "";
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", inputStr.getBytes("UTF-8"));
            map.put("env", env);
            output = component.getWua(map);

            if (output != null && !output.isEmpty()) {
                return output;
            } else {
                Log.d(TAG, "get wua failed with no output");
                return new HashMap<>();
            }

        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "your input data transfer to byte utf-8 failed");
        } catch (SecException e) {
            e.printStackTrace();
            Log.d(TAG, "get sign failed and SecException errorCode = " + e.getErrorCode());
        }

        return new HashMap<>();
    }

    public enum MiddleTierEnv {
        /**
         * 1.online环境 2.pre环境 3.daily环境
         */
        OPEN_MIDDLETIER_ENV_ONLINE,
        OPEN_MIDDLETIER_ENV_PRE,
        OPEN_MIDDLETIER_ENV_DAILY,
    }
}

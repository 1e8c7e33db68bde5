/*
 * Loads per-environment configuration values from a properties asset and API item definitions from
 * an XML asset, then hands out copies of API items with one environment's values applied. init
 * must run first: it fills the environment map, then the item map, then overwrites partnerId and
 * secretKey in every environment with the values held in CacheManager. Both maps are static and
 * shared by all callers, and getApiItem returns null for every pattern until init has loaded the
 * items.
 */
package com.dorrafen.www.frameworks.libs.http;

import android.content.Context;
import android.text.TextUtils;

import com.dorrafen.www.frameworks.libs.cache.CacheManager;
import com.dorrafen.www.frameworks.utils.ApiItemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>
 * 环境变换工具类
 * <p>
 */
@SuppressWarnings("unchecked")
public class ApiConfig {
    /**
     * Keyed by URL pattern; stays null until initOpenApiConfig reads the XML asset.
     */
    private static Map<String/* url_pattern */, ApiItem> apiItemMap = null;
    /**
     * Environment name mapped to that environment's config keys and values, built from the
     * properties asset.
     */
    private static Map<String/* env */, Map<String, String/* configValue */>> envMap = null;

    /**
     * 返回指定的Open Api接口配置
     * @param pattern
     * @param env env is a key for map loading in assets.
     * @return
     */
    public static ApiItem getApiItem(String pattern, String env) {
        // Returns null for an unknown pattern and before init has run.
        if(null != apiItemMap && apiItemMap.containsKey(pattern)){
            ApiItem apiItem = apiItemMap.get(pattern);
            // Environment values are applied only when the env map exists and has entries for env;
            // otherwise the stored item is cloned unchanged.
            if(null != envMap){
                Map env2Configs = envMap.get(env);
                if(null != env2Configs){
                    apiItem = ApiItemUtils.fixApiItem(apiItem, env2Configs);
                }
            }
            // Hands back a clone, not the instance stored in the shared map.
            return (ApiItem) apiItem.clone();
        }
        return null;
    }

    public static void init(Context ctx) throws Exception {
        initEnvConfigs(ctx);
        initOpenApiConfig(ctx);
        // Runs after the properties are loaded so cached credentials replace the file values for
        // every environment.
        updateEnvConfigs();
    }

    public static void updateEnvConfigs(){
        if(null == envMap){
            return;
        }
        // A missing or empty cached value is skipped by updateEnvConfig, so the value from the
        // properties file stays in place.
        String currentPartnerId = (String)CacheManager.getInstance().get("r_current_partnerId");
        updateEnvConfig("openapi.partnerId", currentPartnerId);
        String currentSecretKey = (String)CacheManager.getInstance().get("r_current_secretKey");
        updateEnvConfig("openapi.secretKey", currentSecretKey);
    }

    private static void updateEnvConfig(String key, String value){
        if(null == envMap || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return;
        }
        // Writes the same value into every environment's map, not only the current one.
        Iterator<String> envItr = envMap.keySet().iterator();
        while(envItr.hasNext()){
            String env = envItr.next();
            Map env2Configs = envMap.get(env);
            env2Configs.put(key, value);
        }
    }

    private static void initOpenApiConfig(Context ctx) throws IOException, XmlPullParserException {
        InputStream inputStream = ctx.getAssets().open("yiji-openapi-config.xml");
        Map _apiItemMap = ApiItemUtils.readFromXml(inputStream);
        apiItemMap = _apiItemMap;
    }
    
    private static void initEnvConfigs(Context ctx) throws Exception {
        //read value into properties
        InputStream inputStream = ctx.getAssets().open("yijipaymentcenter_env.properties");
        Properties properties = new Properties();
        properties.load(inputStream);
        envMap = new HashMap<String, Map<String/* config_key */, String/* config_value */>>();

        //read value into env map based on properties
        Iterator<Object> iterator = properties.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            String value = properties.getProperty(key);
            // Properties with empty values are ignored and never reach the env map.
            if (value != null && value.length() > 0) {
                String env = getEnv(key);
                key = getKey(key);
                // Both parts are null only for an empty key; getKey never returns null for a
                // non-empty one.
                if (env == null || key == null) {
                    continue;
                }
                Map configMap = envMap.get(env);
                if (configMap == null) {
                    configMap = new HashMap<String, String>();
                    envMap.put(env, configMap);
                }
                configMap.put(key, value);
            }
        }
    }

    /**
     * 取出prop文件键名中 环境名
     * 
     * @param str
     * @return
     */
    private static String getEnv(String str) {
        // Takes the text between the first and second dots, or everything after the only dot.
        // Example: "api.test.openapi.url" gives "test", "api.test" gives "test", and "abc" with no
        // dot gives "abc" itself.
        String env = null;
        if (str != null && str.length() > 0) {
            env = str;
            int firstIndex = str.indexOf('.');
            if (-1 != firstIndex) {
                int secondIndex = str.indexOf('.', firstIndex + 1);
                if (-1 == secondIndex) {
                    env = str.substring(firstIndex + 1);
                } else {
                    env = str.substring(firstIndex + 1, secondIndex);
                }
            }
        }
        return env;
    }

    /**
     * 取出prop文件键名中 环境名后面部分
     * 
     * @param key
     * @return
     */
    private static String getKey(String key) {
        // Returns everything after the second dot. Example: "api.test.openapi.url" gives
        // "openapi.url"; for "api.test" the second indexOf returns -1, so substring(0) keeps the
        // whole "api.test", which is stored under env "test".
        String ret = null;
        if (key != null && key.length() > 0) {
            ret = key;
            int firstIndex = key.indexOf('.');
            if (-1 != firstIndex) {
                ret = key.substring(key.indexOf('.', firstIndex + 1) + 1);
            }
        }
        return ret;
    }

}

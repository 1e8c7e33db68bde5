/*
 * Replaces Glide's loader for GlideUrl to InputStream, so every network image URL first goes
 * through HttpManager.rewriteUrl and is then fetched by Glide's own HttpGlideUrlLoader.
 * registerComponents installs a factory. Each loader the factory builds wraps a new
 * HttpGlideUrlLoader and rebuilds the GlideUrl from the rewritten string.
 */
package com.solmedex.ec.app;

import android.content.Context;

import com.app.xutils.http.HttpManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 的网络图片与 xUtils 的请求走同一个地址：设置了系统属性 ec.server 时，主机以 .example
 * 结尾的图片改从该地址取（HttpManager.rewriteUrl）；没设置时照原地址取。在清单里以 GlideModule 声明。
 */
public class ECGlideModule implements GlideModule {

    /**
     * No builder options are changed, so Glide keeps its default caches and formats.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace, unlike append, removes the default GlideUrl loaders, so no image load bypasses
        // the rewrite.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                final HttpGlideUrlLoader http = new HttpGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        // The URL is taken as a string, rewritten, and wrapped in a new GlideUrl
                        // before the standard HTTP loader fetches it.
                        return http.buildLoadData(new GlideUrl(HttpManager.rewriteUrl(url.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        // Claims every GlideUrl, so the rewrite applies to all of them.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}

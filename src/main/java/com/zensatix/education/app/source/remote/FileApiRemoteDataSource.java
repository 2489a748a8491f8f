/*
 * Singleton remote source that uploads files as multipart form bodies. Each method builds a
 * FORM-type MultipartBody from the given files and posts it to the caller-supplied url through the
 * FileApi proxy. The RxBus scheduler transformer is applied to the result.
 */
package com.zensatix.education.app.source.remote;

import com.zensatix.education.app.source.bean.FileData;
import com.zensatix.education.app.source.local.BaseApiRemoteDataSource;
import com.zensatix.education.app.source.remote.api.FileApi;
import com.zensatix.mobile.common.rxbus.RxBus;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileApiRemoteDataSource extends BaseApiRemoteDataSource<FileApi> {

    private static FileApiRemoteDataSource instance;

    private FileApiRemoteDataSource() {
        super(FileApi.class);
    }

    public static FileApiRemoteDataSource getInstance() {

        if (instance == null) {
            synchronized (FileApiRemoteDataSource.class) {
                if (instance == null) {
                    instance = new FileApiRemoteDataSource();
                }
            }
        }
        return instance;
    }


    public Observable<FileData> upload(final String url, final File upload_file) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", upload_file.getName(),
                RequestBody.create(MediaType.parse("image/*"), upload_file));

        return getApi().upload(url, builder.build()).compose(RxBus.ApplySchedulers());
    }

    /**
     * Parts are numbered from 1, so files a.png and b.png become parts "file1" and "file2", each
     * typed multipart/form-data. An empty list adds no parts, and OkHttp's build() throws because
     * a multipart body needs at least one part.
     */
    public Observable<List<FileData>> uploads(final String url, final List<File> upload_files) {
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (int i = 0; i < upload_files.size(); i++) {
            builder.addFormDataPart("file" + (i + 1), upload_files.get(i).getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), upload_files.get(i)));
        }
        return getApi().uploads(url, builder.build()).compose(RxBus.ApplySchedulers());
    }
}

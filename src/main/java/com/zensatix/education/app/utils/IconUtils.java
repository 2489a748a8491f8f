/*
 * Lets the user pick a gallery image, crops it to a 200x200 square through the system crop
 * activity, then shows the cropped file in the ImageView and hands its path to the subclass
 * through getUri. The host Activity must forward its onActivityResult and
 * onRequestPermissionsResult calls to the same instance. A SELECT_PHOTO result starts the crop,
 * and the REQUESTCODE_CUTTING result then displays the file. Because cutedImage is set when the
 * crop starts and read when it returns, the crop result has to reach the instance that started it.
 */
package com.zensatix.education.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Subclasses supply getUri, which receives the absolute path of each finished crop after the image
 * has been shown.
 */
public abstract  class IconUtils {


    /**
     * The request codes are matched only by value in onActivityResult, so they must not clash with
     * other request codes used by the host Activity.
     */
    public static final int TAKE_PHOTO = 1;//拍照

    public static final int SELECT_PHOTO = 2;//从相册选取图片
    public static final int REQUESTCODE_CUTTING = 3;//裁剪图片

    /**
     * Set from the gallery's real file path in handleImgeOnKitKat, and read by the TAKE_PHOTO
     * branch to build a content URI.
     */
    private File  outputImage; //拍照保存图片存放地址
    /**
     * Replaced on every startPhotoZoom call, so only the latest crop's file is displayed when a
     * crop result arrives.
     */
    private File cutedImage;//裁剪之后新的图片存放路径
    private Context context;
    private ImageView imageview;
    private String providerName;
    private Uri imageUri;
    
    public void setImageview(ImageView imageview) {
        this.imageview = imageview;
    }

    public ImageView getImageview() {
        return imageview;
    }

    /**
     * The context is cast to Activity before every startActivityForResult and requestPermissions
     * call, so it must be an Activity. providerName is the FileProvider authority used for every
     * content URI built here.
     */
    public IconUtils(Context context, ImageView imageview, String providerName){
        this.context = context;
        this.imageview = imageview;
        this.providerName = providerName;
    }
    //裁剪方法
    public void startPhotoZoom(Uri uri) {
        // The crop action is handled by whichever installed app answers it, and the extras below
        // are read by that app.
        Intent intent = new Intent("com.android.camera.action.CROP");
        //照片URL地址
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        //输出比例
        intent.putExtra("aspectX", 1);
        // With a 1:1 aspect and outputX/outputY of 200, the result is a 200x200 square.
        intent.putExtra("aspectY", 1);
        //输出X，Y方向的像素大小
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);

        // 去除黑边
        intent.putExtra("scaleUpIfNeeded", true);
        // A millisecond timestamp prefix gives each crop its own file name, so a new crop does not
        // overwrite an earlier one.
        String name = System.currentTimeMillis()+"_cut_image.jpg";
        cutedImage = new File(context.getExternalCacheDir(), name);
        // getUriForFile throws IllegalArgumentException if the external cache directory is not
        // among the provider's configured paths.
        Uri imageCutUri=FileProvider.getUriForFile(context,providerName,cutedImage);
        intent.putExtra("output", imageCutUri);
        // The grant flags cover the data and the clip data, so the output URI goes in the clip too.
        intent.setClipData(ClipData.newRawUri("output", imageCutUri));
        // The crop app needs read access to the source image URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 授予读取Uri的权限

        // It also needs write access, because it writes its result to the output URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity)context).startActivityForResult(intent, REQUESTCODE_CUTTING);
    }
    //设置图片
    private void setPicToView() {
        // The image is displayed before the subclass is notified, and both steps use the same file
        // path.
        displayImage(cutedImage.getAbsolutePath());

        getUri(cutedImage.getAbsolutePath());
    }
    /**
     * Without storage permission, the request is sent with request code 1, and
     * onRequestPermissionsResult opens the album once it is granted. With permission already
     * granted, the album opens right away.
     */
    public void select_photo(){

        if (ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions((Activity) context,new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }else {
            openAlbum();
        }

    }
    private void openAlbum() {

        // ACTION_PICK on the external images collection returns a content URI in the result's
        // data, which handleImgeOnKitKat then resolves to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity)context).startActivityForResult(intent,SELECT_PHOTO);
    }

    //设置Uri
    public abstract void getUri(String path);

    /**
     * Returns true only when the request code is one of the three codes here and the result is
     * RESULT_OK. Any other code or result returns false, so the caller can handle it itself.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode){
            case TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK ){
                    // The content URI is built from outputImage, and cropping starts straight from
                    // it.
                    Uri imageUri = FileProvider.getUriForFile(context,providerName,outputImage);
                    startPhotoZoom(imageUri); // 开始对图片进行裁剪处理
                }else {
                    return false;
                }
                return true;
            case SELECT_PHOTO:
                    if(resultCode == Activity.RESULT_OK){
                        // Cropping is started from the gallery result.
                        handleImgeOnKitKat(requestCode,resultCode,data);
                    }else {
                        return false;
                    }
                    return true;
                
               
            case REQUESTCODE_CUTTING:
                // A cancelled or failed crop leaves the ImageView unchanged and does not call
                // getUri.
                if (resultCode != Activity.RESULT_OK){
                    return false;
                }
                    setPicToView();
                return true;
        }
        return false;
    }
    // 将相册返回的uri转换为真实文件路径后进行裁剪
    private void handleImgeOnKitKat(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored. A failure in path lookup or URI building is logged and
        // shown. FileProvider.getUriForFile throws if the path is outside the provider's
        // configured roots.
        if (data != null) {
            Uri uri = data.getData();
            try {
                // If getRealFilePath returns null, new File(null) throws NullPointerException, and
                // the catch below reports it with the same toast.
                String path = FileUtils.getRealFilePath(context, uri);
                outputImage = new File(path);
                Uri imageUri = FileProvider.getUriForFile(context,providerName,outputImage);
                startPhotoZoom(imageUri);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(context,"failed to get image",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * A null path only shows a toast. If decodeFile cannot read the file, it returns null, and
     * setImageBitmap(null) clears the view.
     */
    private void displayImage(String imagePath){
        if (imagePath != null){
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            imageview.setImageBitmap(bitmap);
        }else {
            Toast.makeText(context,"failed to get image",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Case 1 matches the request code sent by select_photo. An empty grantResults array, as when
     * the request is interrupted, is treated as a denial.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode){
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openAlbum();
                }else {
                    Toast.makeText(context,"you need the permission",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        
    }
}

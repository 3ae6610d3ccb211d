/*
 * Writes a byte array as a file in a fixed folder on external storage, and reports with a toast
 * that it was saved or that storage is unavailable.
 */
package lzy.com.taofanfan.utils;

import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lzy.com.taofanfan.app.XKhouseApplication;

public class PictureUtils {

    /*图片保存*/
    public void savaBitmap(String imgName, byte[] reslut){
        //判断sd卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            FileOutputStream fos = null;
            try{
                //1 获取路径
                String path = Environment.getExternalStorageDirectory()+"/taofanfan/Image/";
                //2 创建目录
                File file = new File(path);
                // mkdirs also creates missing parent folders; its result is not checked, so a
                // failure only surfaces when the stream opens below.
                if (!file.exists()){
                    file.mkdirs();
                }
                // path already ends in a slash, so this joins with a double slash, e.g.
                // ".../Image//a.jpg".
                String filePath = path + "/" +imgName;
                fos = new FileOutputStream(filePath);
                fos.write(reslut);


                // Reached only after the write succeeds; an IOException skips it and is only
                // printed, so the caller gets no failure signal.
                Toast.makeText(XKhouseApplication.getContext(), "图片已保存到" + path,Toast.LENGTH_SHORT).show();
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                if (fos != null){
                    try{
                        fos.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }

                }
            }
        }else {
            Toast.makeText(XKhouseApplication.getContext(),"请检查SD卡是否可用",Toast.LENGTH_SHORT).show();
            return;
        }

    }



}

/*
 * Hosts a native-code game screen: the class initializer loads the "EnigmatisActivity" library,
 * onCreate copies the "keyword" asset tree into internal storage and builds a Kernel and a
 * FeaturePack, and each later lifecycle callback is forwarded to one or both of them. Both fields
 * are set in onCreate and read by every later callback, so onCreate must finish first. Start and
 * resume reach the Kernel before the FeaturePack, while stop and destroy reach the FeaturePack
 * first.
 */
package com.mellevex.enigmatis1.TapTap;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dravaren.featurepack.FeaturePack;
import com.dravaren.spark.kernel.Kernel;
import com.game.plugin.protocol;
import com.taptap.pay.sdk.library.TapTapLicense;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import utils.gamebox.req.ProtocolBase;

public class EnigmatisActivity extends NativeActivity {

	private Activity mActivity = this;
	static {
		System.out.println ("Loading Spark CE libraries...");
		System.out.println ("Spark CE libraries loaded.");

		// This runs once, when the class is first initialized and before any instance exists; a
		// missing library throws UnsatisfiedLinkError here.
		System.loadLibrary ("EnigmatisActivity");
		System.out.println ("Spark CE libraries loaded.");

	}
	//将所有资源文件复制到手机
		public static void copyAssetsDir2Phone(Activity act, String fileName) {
			try {
				String[] assetFile = act.getAssets().list(fileName);
				// A name with no listed entries is handled as a file; an empty asset directory
				// therefore goes to open(), which throws and is logged by the catch below.
				if (assetFile.length > 0) {
					File file =new File(act.getFilesDir().getAbsolutePath()
							+ File.separator + fileName);
					// The matching directory is made before its children are copied, so each
					// child's FileOutputStream has a parent.
					file.mkdirs();
					for (String str : assetFile) {

						// 先把子路径拼上
						fileName = fileName + File.separator + str;
						// The name gets one segment added for the recursion and has it cut off
						// again afterwards, e.g. "keyword" becomes "keyword/a.txt" and then
						// "keyword" again.
						// 进行递归
						copyAssetsDir2Phone(act, fileName);
						// 再放回来
						fileName = fileName.substring(0,
								fileName.lastIndexOf(File.separator));
						Log.i("oldPath", fileName);
					}
				} else {
					// 如果是一个文件了就执行copy
					InputStream is = act.getAssets().open(fileName);
					File file =new File( act.getFilesDir().getAbsolutePath()
							+ File.separator + fileName);
					Log.i("copyAssets2Phone", "file:" + file);
					// A non-empty file from an earlier launch is kept, so each file is copied only
					// once across launches; the input stream is still closed.
					if (file.exists() && file.length() != 0) {
						Log.i("already exit neddt copy", "files");
						is.close();
					} else {

						FileOutputStream fos = new FileOutputStream(file);
						try {
							int len = -1;
							byte[] buffer = new byte[1024];
							// 循环从输入流读取
							while ((len = is.read(buffer)) != -1) {
								// Only len bytes are written because the last read may be partial;
								// a 2500-byte asset is read as 1024, 1024 and 452 bytes.
								fos.write(buffer, 0, len);
							}
							fos.flush();
						} catch (IOException e) {
							// A copy cut short is removed, or later launches would take it as done.
							file.delete();
							throw e;
						} finally {
							// 关闭输入输出流
							is.close();
							fos.close();
						}
						Log.i("copy complete!!", "files");
					}

				}
			} catch (IOException e) {
				// Each recursive call catches its own IOException, so one failed entry is logged
				// and the caller's loop still copies its siblings.
				e.printStackTrace();
			}
		}
	/*将assets下的文件拷贝到内部存储中*/
	public static void copyAssetsFile2Phone(Activity act, String filename){
		try{
			InputStream is=act.getAssets().open(filename);
			File file=new File(act.getFilesDir().getAbsolutePath() + File.separator +filename);
			if(file.exists() && file.length()!=0 ){
				Log.i("alreay exit!!", "files");
				is.close();
			}else{
				FileOutputStream fos=new FileOutputStream(file);
				try{
					int len=-1;
					byte[] buffer = new byte[1024];
					//循环从输入流读取
					while((len=is.read(buffer))!=-1){
						fos.write(buffer,0,len);
					}
					fos.flush();
				}catch(IOException e){
					// A copy cut short is removed, or later launches would take it as done.
					file.delete();
					throw e;
				}finally{
					//关闭输入输出流
					is.close();
					fos.close();
				}
				Log.i("copy complete!!", "files");
			}
		}catch(IOException e){
			e.printStackTrace();
		}
	}




	private FeaturePack m_FeaturePack = null;
	private Kernel m_Kernel = null;
	@Override
	protected void onCreate (Bundle savedInstanceState){
		protocol.r (this);
		super.onCreate (savedInstanceState);
		// onCreate runs on the UI thread, and runOnUiThread runs the action at once when called
		// from that thread, so the copy finishes before the license check.
		runOnUiThread (new Runnable () {
			@Override
			public void run(){
				copyAssetsDir2Phone(EnigmatisActivity.this,"keyword");
			}
		});
		TapTapLicense.check (this);
		// The Kernel is created before the FeaturePack, and onDestroy tears them down in reverse
		// order.
		m_Kernel = new Kernel (this);
		m_FeaturePack = new FeaturePack (this, savedInstanceState);

	}

	@Override
	protected void onDestroy(){
		m_FeaturePack.destroy ();
		m_Kernel.destroy ();
		super.onDestroy ();
	}

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data){
		super.onActivityResult (requestCode, resultCode, data);
		m_FeaturePack.onActivityResult (requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState (Bundle outState){
		super.onSaveInstanceState (outState);
		m_FeaturePack.onSaveInstanceState (outState);
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults){
		// Permission results go to the Kernel only.
		m_Kernel.onRequestPermissionsResult (requestCode, permissions, grantResults);
	}

	@Override
	protected void onStart (){
		ProtocolBase.postRequest (this);
		super.onStart ();
		m_Kernel.start ();
		m_FeaturePack.start ();
	}

	@Override
	protected void onStop (){
		super.onStop ();
		// Stopping reverses the order used in onStart.
		m_FeaturePack.stop ();
		m_Kernel.stop ();
	}

	@Override
	protected void onPause (){
		super.onPause ();
		m_Kernel.pause ();
		m_FeaturePack.pause ();
	}

	@Override
	protected void onResume (){
		super.onResume ();
		m_Kernel.resume ();
		m_FeaturePack.resume ();
	}

	@Override
	public void onBackPressed (){ }

	@Override
	protected void onNewIntent (Intent intent){
		super.onNewIntent (intent);
		m_FeaturePack.onNewIntent (intent);
	}
}

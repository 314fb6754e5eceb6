/*
 * Base fragment that ties each instance to the PureMVC Facade and offers shared toast, tip bar and
 * dialog helpers. onCreateView registers a mediator named after the instance, creates the Handler
 * and then calls the subclass's createView, and onDestroy removes the mediator by the same name.
 * The mediator takes its interests from observeNotifications and posts each notification through
 * the Handler to processNotifications. Screen size is read once the activity has been created.
 */
package com.mivetia.bratania.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.utils.MyToast;
import com.mivetia.bratania.widget.TipMessageBar;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;

public abstract class BaseFragment extends Fragment {

    /**Screen size in pixels**/
    public int screenWidth;
    public int screenHeight;

    protected ProgressDialog progressDialog;
	protected Dialog dialog;
    protected TipMessageBar tipProgressBar;
    protected MyToast toast;
    
    /**
     * Created in onCreateView on the thread that runs it; the mediator posts every notification
     * through it.
     */
    Handler handler;
    /**
     * Created once and reused if the view is created again, so its name stays the same.
     */
    ActivityMediator activityMediator;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills screenWidth and screenHeight in pixels; both stay zero until this runs.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    
	    registerNotification();
	    handler = new Handler();
	    
		return createView(inflater, container, savedInstanceState);
	}
	
	public void showLoadingNewDataTipMessage(){
		
		// The bar is built on first use and then reused. The icon type is set on every call, even
		// when the bar is already showing.
		if( tipProgressBar == null ){
			tipProgressBar = new TipMessageBar(getActivity());
			tipProgressBar.setRootBackgroundResource(R.color.transparent);
		}
		
		tipProgressBar.setTipIconType(1, true);
		
		if (tipProgressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		tipProgressBar.setVisibility(View.VISIBLE);		
	}
	
	public void hideTipMessage(){
		if(tipProgressBar == null){
			return;
		}
		if( tipProgressBar.getVisibility() != View.GONE){
		    tipProgressBar.setVisibility(View.GONE);
		}
	}
	public void showToastMessage(String message){
	    // Skipped when the fragment is not attached, because getActivity gives no context then.
	    if(!isAdded()){
            return;
        }
	    
		// One MyToast is kept and only its message changes, so quick calls reuse the same centred
		// toast.
		if( toast == null ){
			toast = MyToast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}

		toast.setMessage(message);
		toast.show();       

	}
	
	/**
	 * Display a custom dialog
	 */
	public void showDialog(String message, String cancelButtonRes, String okButtonRes, final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener okListener) {
		// Shown only while the fragment is visible. The field holds a single dialog, so any
		// earlier one is dismissed and replaced.
		if (!isVisible()) {
	         return;
	    }
	    if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(getActivity(), R.style.Theme_dialog);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;  
		window.setAttributes(wl);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.comm_dialog,null);
		TextView tvTitle = (TextView) view.findViewById(org.litepal.R.id.title);
		tvTitle.setText(message);
		// The button found by R.id.cancle shows the cancel text and the one found by R.id.ok shows
		// the confirm text. Each dismisses the dialog first, then calls its listener with which
		// set to 0.
		Button btnOk = (Button) view.findViewById(R.id.cancle);
		btnOk.setText( cancelButtonRes );
		btnOk.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {
			dialog.dismiss();
			if (cancelListener != null) {
				cancelListener.onClick(dialog, 0);
			}
		}});
		Button btnCancel = (Button) view.findViewById(R.id.ok);
		btnCancel.setText( okButtonRes );
		btnCancel.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
			dialog.dismiss();
			if (okListener != null) {
				okListener.onClick(dialog, 0);
			}
		}});
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * Display a default custom dialog
	 */
	public void showDialog(String message, DialogInterface.OnClickListener listener) {
		// Default labels come from string resources, and only the confirm button gets a listener.
		showDialog(message, getString(R.string.cancel), getString(R.string.determine), null, listener);
	}

	public void hideDialog(){
	    if (getActivity() == null) {
            return;
        }
	    if(dialog!=null){
	        dialog.dismiss();
	    }
	}

	public void showProgressDialog() {
	    LogUtil.debug(" showProgressDialog : " + isAdded()); 
	    // Dismisses whatever the dialog field holds and stores the new ProgressDialog there, so
	    // hideDialog closes it too.
	    hideDialog();
	    if(!isAdded()){
	        return;
	    }
	    dialog = new ProgressDialog(getActivity());
	       dialog.setCancelable(true);
	   
	       dialog.setCanceledOnTouchOutside(false);
	       dialog.setCancelable(true);
	    dialog.show();
    }
	
	public void showProgressDialog(String message, boolean isCancel) {
	    // Uses a separate field from the one above, so hideDialog does not close this dialog. It
	    // is built once, and a null message keeps the previous text.
	    if (progressDialog == null) {
	        progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if(message != null){
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(isCancel);
        progressDialog.show();
    }
	
	private void registerNotification(){
	    if(activityMediator == null){
	        activityMediator = new ActivityMediator();
	    }
	    Facade.getInstance().registerMediator(activityMediator);
	    LogUtil.debug("Register notification for " + getNotificationObserverName());  
	}

	private String getNotificationObserverName(){
	    // Joins toString and hashCode, so registration and removal find the same mediator as long
	    // as neither value changes for the instance.
	    return this.toString() + "_" +hashCode();
	}
	
	private void unregisterNotification(){
	    // Nothing is removed if registration never ran.
	    if(activityMediator != null){
	        Facade.getInstance().removeMediator(getNotificationObserverName());
	        LogUtil.debug("Unregister notification for " + getNotificationObserverName());  
	    }
	}
	
	public class ActivityMediator extends Mediator {
	    
	    public ActivityMediator() {
	        super(getNotificationObserverName(), null);
	    }

	    @Override
	    public void handleNotification(final INotification notification) {
	        // Posting moves handling onto the Handler's thread, whatever thread sent the
	        // notification.
	        handler.post(new Runnable() {
	            @Override
	            public void run() {
	                processNotifications(notification.getName(), notification.getBody());    
	            }});
	    }

	    @Override
	    public String[] listNotificationInterests() {
	        return observeNotifications();
	    }

	}
	
	@Override
	public void onDestroy() {
	    // Removing the mediator here stops the facade from routing further notifications to this
	    // fragment.
	    unregisterNotification();
	    super.onDestroy();
	}
	
	protected abstract String[] observeNotifications();
	
	protected abstract void processNotifications(String notificationName, Object body);
	
}

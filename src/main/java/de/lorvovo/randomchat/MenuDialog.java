/*
 * Shows a centred, translucent menu dialog and opens other screens from its buttons.
 * onCreateDialog inflates the layout, keeps it in dialogView and registers this fragment as click
 * listener on the impressum and blog buttons. onClick then compares view ids and starts the
 * matching activity with dialogView's context.
 */
package de.lorvovo.randomchat;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import vendor.analytics.tracking.api.client.AnalyticsTracker;
import vendor.analytics.tracking.api.client.ScreenHitBuilder;

public class MenuDialog extends DialogFragment implements OnClickListener {

	/**
	 * Set in onCreateDialog. onClick relies on it already existing, because each Intent takes its
	 * context.
	 */
	private View dialogView;
	
	
	@Override
		public void onClick(View v) {
			// The ids are tested with separate if statements, but a view has a single id, so at
			// most one branch runs.
			if (v.getId() == R.id.blog) {  
				 // Get tracker.
			    AnalyticsTracker t = ((RandomChatTracker) getActivity().getApplication()).getTracker();
			    // Set screen name.
			    t.setScreenName("Blog");
	
	
			    // Send a screen view.
			    t.send(new ScreenHitBuilder().build());
				// The screen hit named "Blog" is sent before the web view opens. The page address
				// travels in the "url" extra.
				Intent intent = new Intent(dialogView.getContext(), WebViewActivity.class);
				intent.putExtra("url", "http://appblog.example/");
				startActivity(intent);
				
			}
			if (v.getId() == R.id.impressum) {
				startActivity(new Intent(dialogView.getContext(), ImpressumActivity.class));
			}
			if (v.getId() == R.id.savedChatsButton) {
				startActivity(new Intent(dialogView.getContext(), MessagesActivity.class));
				
			}
			
		
		}
		
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    super.onCreate(null);
	    Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Dialog_NoActionBar);
	    LayoutInflater inflater = getActivity().getLayoutInflater();
		
	    dialogView = inflater.inflate(R.layout.dialoglayout, null);
	    
	    Button imprButton = (Button) dialogView.findViewById(R.id.impressum);
		imprButton.setOnClickListener(this);
		Button blogButton = (Button) dialogView.findViewById(R.id.blog);
		blogButton.setOnClickListener(this);
	    

	    
	    // Black with alpha 130 of 255, about 51 percent opacity, gives the dialog window a
	    // translucent background.
	    ColorDrawable cd = new ColorDrawable(0xFF000000);
	    cd.setAlpha(130);
	     
	   
	    
	 
	    dialog.getWindow().setBackgroundDrawable(cd);
	     
	    dialog.getWindow().setContentView(dialogView);
	   
	    
	    // Both dimensions wrap the inflated layout, and the window is centred.
	    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
	           wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
	           wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	           wmlp.gravity = Gravity.CENTER;

	     
	    dialog.setCanceledOnTouchOutside(true);
	     
	    return dialog;
	  }
}

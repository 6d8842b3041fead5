/*
 * Supplies the game object to the base activity, keeps the default EGL buffer configuration and,
 * when m_ActivateAds is set, adds a banner ad. The ad request is posted to run one second later,
 * and the view is put into the layout only once an ad has loaded.
 */
package com.dravoto.lightningbirdf;

import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dravoto.openglrenderer.AGame;
import com.dravoto.openglrenderer.AMainActivity;

public class MainActivity extends AMainActivity {
	
	LinearLayout m_AdLayout;
	
	/**
	 * When false, createAdds skips all ad setup.
	 */
	boolean m_ActivateAds = true;
	
	@Override
	protected AGame createGame() {
		return new Game();
	}

	@Override
	protected boolean createCustomEGLBufferConfig() {
		return false;
	}

	@Override
	protected void createAdds() {
		
		if (m_ActivateAds)
		{
			m_AdLayout = (LinearLayout) findViewById(R.id.AdLayout);
		
			String v_AdUnitID = "ca-app-pub-0000000000000000/0000000000";
			 	
			m_AdView = new  AdView( this );  
		
			m_AdView.setAdSize(AdSize.SMART_BANNER);
			m_AdView.setAdUnitId(v_AdUnitID);

			// A Handler created this way binds to the calling thread's looper, so the delayed
			// runnable runs on that same thread.
			Handler v_Handler = new Handler();
			
			v_Handler.postDelayed( new Runnable() { 
	            public void run() { 
	            	AdRequest adRequest = new AdRequest.Builder().build();
	            	m_AdView.loadAd( adRequest );
	            	m_AdView.clearAnimation();
	            	
	            	m_AdView.setAdListener( new AdListener()
	            							{
	            								// Prevents adding the view twice: onAdLoaded can
	            								// fire again when the banner refreshes, and adding a
	            								// view that already has a parent throws
	            								// IllegalStateException.
	            								private boolean m_AllreadyAdded = false;
	            											
	            								@Override
	            								public void onAdLoaded() {
	            									super.onAdLoaded();
	            									
	            									if (!m_AllreadyAdded)
	            									{
	            										m_AdLayout.addView( m_AdView );
	            										m_AllreadyAdded = true;
	            									}
	            								}
	            							}
	            					);
	            	
	            } 
	        }, 1000 );
		

		}

		
		
	}

}

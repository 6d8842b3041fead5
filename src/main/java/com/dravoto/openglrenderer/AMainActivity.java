package com.dravoto.openglrenderer;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/**
 * Wires the GL surface view, the game and the loop thread together; subclasses supply the EGL
 * configuration and the game.
 */
public abstract class AMainActivity extends Activity
{
    /**
     * Static so GL objects can register in their constructors without an activity reference;
     * replaced on every onCreate.
     */
    public static OpenGLContext s_OpenGLContext;
    public GLSurfaceView m_GLSurfaceView;
    public Handler m_MainThreadHandler;
    public static GameLoopThread s_GameLogicThread; //threadsleep
    public AGame m_Game;
    
    public AdView m_AdView = null;
    
    public AMainActivity() {    	
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
       if (UserInput.setTouchEvents(event))
          return true;
       return super.onTouchEvent(event);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AssetFileLoader.s_ApplicationContext = getApplicationContext();
        
        //initialize UserInput instance
        UserInput.getInstance();
                
        //gl. surface view initialization
        m_MainThreadHandler = new Handler();
        m_GLSurfaceView = new GLSurfaceView(this);
        // The client version and config chooser must be set before setRenderer, which
        // GLSurfaceView enforces.
        m_GLSurfaceView.setEGLContextClientVersion(2); //request OpenGL ES 2 Context
                     
        //request EGL Configuration
        if (!createCustomEGLBufferConfig())
        {
        	// Fallback config: 8 bits each for red, green, blue and alpha, a 16-bit depth buffer
        	// and no stencil.
        	m_GLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);        
        }
                
                       
        //activity initialization
        s_OpenGLContext = new OpenGLContext(); //initialize Open GL Context handling
        m_GLSurfaceView.setRenderer(s_OpenGLContext);
        // Frames are drawn only when a render is requested, not continuously.
        m_GLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        
        //game initialization
        //AMainActivity (=main class of Android app) needs to be linked to the Game object after creation
        m_Game = createGame();
                
        // Linked before the loop thread is created and started, so the thread sees a fully wired
        // game.
        m_Game.m_MyActivity = this;
        m_Game.m_OpenGLContext = s_OpenGLContext;
        
                
        
        
        //thread initialization
        s_GameLogicThread = new GameLoopThread(this);
        
        //set opengl surface draw flag to valid because activity is in resume state
        s_GameLogicThread.m_GLSurfaceViewValid = true; //threadsleep
        
        s_GameLogicThread.start(); //threadsleep
           
        
                        
        //activity initialization
        setContentView(com.dravoto.lightningbirdf.R.layout.activity_main);
        
        LinearLayout v_GLLayout = (LinearLayout) findViewById(com.dravoto.lightningbirdf.R.id.GLLayout);
        v_GLLayout.addView(m_GLSurfaceView);
        
        
        
        //The Ads!
        createAdds();
        		                
	}	
	
	protected abstract boolean createCustomEGLBufferConfig();
	protected abstract AGame createGame();	
    
    protected void createAdds() 
    {
    	
    }
       
    @Override
    protected void onDestroy()
    {        
        //This must still run on the UI Thread!
    	
    	if (m_AdView != null)
    	{
    		m_AdView.destroy();
    	}
    	
    	super.onDestroy();
        
        // Order matters: the finish flag is set first, then the thread is woken so a waiting loop
        // can see it. The empty loop blocks the UI thread until the thread has exited.
        m_Game.leaveGameLoop();
        
        //if thread is sleeping, wake it up and wait until it has finished
        s_GameLogicThread.resumeThread();
        while (s_GameLogicThread.isAlive()) {	        	
        }
        
        s_GameLogicThread = null;       
    }
    
    @Override
    protected void onResume()
    {
        
        super.onResume();
    	m_GLSurfaceView.onResume();
    	
    	//release OpenGL objects which are still registered from a previous context
    	if (s_OpenGLContext.m_GLObjectContainer.m_InitializedGLContextObjects.size() > 0) 
    	{
    		s_OpenGLContext.m_GLObjectContainer.onContextRelease(); //deregister textures and shaders
    	}
    	
    	
           
        
        //set opengl surface draw flag to valid because activity is in resume state
        s_GameLogicThread.m_GLSurfaceViewValid = true; //threadsleep
        // The surface flag is set before waking, so the thread resumes with a valid surface.
        s_GameLogicThread.resumeThread();
               
        if (m_AdView != null)
    	{
    		m_AdView.resume();
    		m_AdView.bringToFront();
    		m_AdView.invalidate();
    		m_AdView.requestLayout();
    	}
    	
    }
    
    @Override
    protected void onPause()
    {	    
        if (m_AdView != null)
    	{
    		m_AdView.pause();
    	}
    	
    	super.onPause();
        
        //set opengl surface draw flag to invalid because activity is in pause state
        s_GameLogicThread.m_GLSurfaceViewValid = false; //threadsleep
        s_GameLogicThread.pauseThread(); //threadsleep
        
                
        //if the game loop thread can sleep, loop until it is waiting
        if (s_GameLogicThread.m_ThreadCanSleep) {
        	while (s_GameLogicThread.getState() != Thread.State.WAITING) {	        	
        	}
        }
        
        // Runs after the thread has stopped and before the view's own pause.
        s_OpenGLContext.m_GLObjectContainer.onContextRelease(); //deregister textures and shaders
        
        m_GLSurfaceView.onPause();//must be the last statement        
    } 
}

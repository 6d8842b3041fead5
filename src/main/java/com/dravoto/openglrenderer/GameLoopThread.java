/*
 * Runs the game's update loop on its own thread and keeps it in lockstep with the GLSurfaceView
 * renderer. It polls until the context reports a nonzero view size, then initializes the game.
 * Each pass reads touch input, updates game state and matrices, prepares rendering, requests a
 * render, and spins until renderFinished clears m_WaitForRenderFinish. pauseThread and
 * resumeThread synchronize on this thread object to park and wake the loop while the activity is
 * paused. Once m_finishGame is true the loop ends and finishGame runs.
 */
package com.dravoto.openglrenderer;

import android.opengl.GLSurfaceView;

public class GameLoopThread extends Thread
{
    public AGame m_Game = null;
    public boolean m_ActivityPaused = false;
    public volatile boolean m_WaitForRenderFinish = false;
    public volatile boolean m_GLSurfaceViewValid = false;
    public AMainActivity m_MyActivity = null;
    public GLSurfaceView m_GLSurfaceView = null;
    public OpenGLContext m_OpenGLContext = null;
    public boolean m_ThreadCanSleep = true;
    
    public GameLoopThread( AMainActivity a_MyActivity )
    {
        m_MyActivity = a_MyActivity;
        m_Game = m_MyActivity.m_Game;
        m_OpenGLContext = AMainActivity.s_OpenGLContext;
        m_GLSurfaceView = m_MyActivity.m_GLSurfaceView;
    }
    
    @Override
    public void run()
    {
        // The game is given UserInput's touch event list once, before initialization, so both work
        // on the same list.
        m_Game.m_TouchEvents = UserInput.getInstance().m_TouchEvents;
        
        // Wait until the Context is createad and and you got a width and a height for the surfaceview
        while( m_OpenGLContext.m_ViewHeight == 0 ||
                m_OpenGLContext.m_ViewWidth == 0 )
        {
        	try 
        	{
				Thread.sleep( 1 );
			} 
        	catch( InterruptedException e )
			{
				e.printStackTrace();
			}
        }
        
        m_Game.initializeGame();
        
        while( !m_Game.m_finishGame )
        {
            // Get new User Input
            UserInput.getNewTouchEvents();
                        
            m_Game.loopGame();
            m_Game.updateDirtyMatrices();
            
            m_Game.prepareRendering();
            
            // When the surface is not valid, no render is requested and the flag is not set.
            // Unless an earlier request is still pending, the wait below falls straight through
            // and the game keeps updating without drawing.
            if( m_GLSurfaceViewValid )
            {
            	// Forces a render cycle
                m_WaitForRenderFinish = true;
            	m_GLSurfaceView.requestRender();
            }
            
            if( !m_Game.m_finishGame )
            {
                // Wait for onDrawFrame from renderer
                synchronized( this )
                {
                	// Wait until the requestrender has been performed
                	try
                	{
                		// This polls every millisecond instead of waiting on the monitor, and it
                		// holds the lock while it spins, so pauseThread and resumeThread block
                		// until the render finishes. The flag is volatile, so the write in
                		// renderFinished is seen here.
                		while ( m_WaitForRenderFinish )
                		{
                			Thread.sleep( 1 );	
                		}
                	}
                	catch( InterruptedException e )
                	{
                		e.printStackTrace();
                	}
                	
                	// If the activity was paused wait until it is resumed again
                	while( m_ActivityPaused )
                	{
                		try
                		{
                			// Only block if the thread is allowed to sleep
                			if( m_ThreadCanSleep )
                			{
                				// wait releases the monitor so that resumeThread can enter and
                				// notify. On waking, the loop checks m_ActivityPaused again.
                				this.wait();
                			}
                			else
                			{
                				// With m_ThreadCanSleep false the loop keeps running even while
                				// the activity is paused.
                				break;
                			}
                		}
                		catch( InterruptedException e)
                		{
                			e.printStackTrace();
                		}
                	}
                }
            }
        }
                
        m_Game.finishGame();
    }
    
    public synchronized void pauseThread()
    {
    	m_ActivityPaused = true;
    }
    
    public synchronized void resumeThread()
    {
    	m_ActivityPaused = false;
    	if( m_ThreadCanSleep )
        {
    		// notify is only sent when m_ThreadCanSleep is true, which is the only case in which
    		// run waits.
    		this.notify();
        }
    }
    
    public void renderFinished()
    {
    	m_WaitForRenderFinish = false;
    }
    
}

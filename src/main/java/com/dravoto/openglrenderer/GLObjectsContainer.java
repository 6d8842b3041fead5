package com.dravoto.openglrenderer;

import java.util.ArrayList;

/**
 * Queues GL objects for creation and deletion. The methods are synchronized so other threads can
 * queue while the context owner drains the queues.
 */
public class GLObjectsContainer
{
    // Marks wether a new object needs to be inititalized to the OpenGL context
    // AllObjects to be initialized are put into a new list -> async Loading
    public boolean m_InitializeNewGLContextObjects = false;
    
    public boolean m_DeleteGLContextObjects = false;
    
    public ArrayList<AGLObject> m_GLContextObjectsToInitialize = new ArrayList<AGLObject>();
    
    public ArrayList<AGLObject> m_GLContextObjectsToDelete = new ArrayList<AGLObject>();
    
    // Contains all initialized objects of this context
    // Containts all objects that need to be reinitialized if the context is lost
    public ArrayList<AGLObject> m_InitializedGLContextObjects = new ArrayList<AGLObject>();
    
    public synchronized void addGLContextObjectToInitialize(AGLObject a_GLContextObject)
	{
    	// Duplicates are ignored here. The delete queue has no such check, so an object queued
    	// twice is deleted twice.
    	if(!m_GLContextObjectsToInitialize.contains(a_GLContextObject))
    	{
    		m_GLContextObjectsToInitialize.add(a_GLContextObject);
    		m_InitializeNewGLContextObjects = true;	
    	}
	}
	
	public synchronized void addGLContextObjectToDelete(AGLObject a_GLContextObject)
	{
		m_GLContextObjectsToDelete.add(a_GLContextObject);
		m_DeleteGLContextObjects = true;		
	}
	
	public synchronized void initializeGLObjects()
	{
        AGLObject v_ContextObject = null;
        
        int j = m_GLContextObjectsToInitialize.size();
        
        for (int i = 0; i < j; i++)
        {
       		v_ContextObject = m_GLContextObjectsToInitialize.get(i);
			// Makes GL calls, so it must run where the GL context is current.
			v_ContextObject.initializeToContext();
			m_InitializedGLContextObjects.add(v_ContextObject);
		}
        
        m_GLContextObjectsToInitialize.clear();
		m_InitializeNewGLContextObjects = false;
	}
	
	public synchronized void deleteGLObjects()
	{
		AGLObject v_ContextObject = null;
        int j = m_GLContextObjectsToDelete.size();
        
        for (int i = 0; i < j; i++)
        {
       		v_ContextObject = m_GLContextObjectsToDelete.get(i);
       		v_ContextObject.deleteFromContext();
			// Removes the first entry equal to the object.
			m_InitializedGLContextObjects.remove(v_ContextObject);
		}
        
        m_GLContextObjectsToDelete.clear();
        m_DeleteGLContextObjects = false;
	}
	
	public synchronized void onContextRelease()
	{
		AGLObject v_ContextObject = null;
		
		// Delete every initialized object and queue it for reinitialization
		int j = m_InitializedGLContextObjects.size();
        for (int i = 0; i < j; i++)
        {
        	v_ContextObject = m_InitializedGLContextObjects.get(i);
        	v_ContextObject.deleteFromContext();
        	// The monitor is reentrant, so this synchronized call from inside a synchronized
        	// method does not block. It also sets the flag that makes the next initializeGLObjects
        	// rebuild the object.
        	addGLContextObjectToInitialize(v_ContextObject);
        }
        
        // Cleared after the loop because the loop walks the list by index.
        m_InitializedGLContextObjects.clear();
	}
}

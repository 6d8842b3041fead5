/*
 * Buffers Android touch input per pointer between the thread that receives MotionEvents and the
 * one that reads it once per frame. setTouchEvents files each pointer's action and coordinates
 * under the TouchEventQueue slot indexed by its pointer id. The event is written straight into the
 * slot when the slot is inactive, or appended to that slot's queue otherwise. getNewTouchEvents
 * copies every slot into the matching m_TouchEvents entry, then advances the slot by one queued
 * event, so queued actions surface one per frame in arrival order. Both methods are static
 * synchronized, so they never interleave.
 */
package com.dravoto.openglrenderer;

import android.view.MotionEvent;

public class UserInput
{
	public static UserInput s_UserInput = null;
	public static final int MAX_TOUCH_EVENTS = 10;
	
	/**
	 * Per-pointer-id slots: each holds the pending current event and, in m_ActionQueue, the
	 * backlog behind it.
	 */
	public TouchEventQueue[] m_TouchEventsQueue = new TouchEventQueue[MAX_TOUCH_EVENTS];
	/**
	 * Snapshots for the consumer, refreshed in place by getNewTouchEvents; setTouchEvents never
	 * writes them.
	 */
	public TouchEvent[] m_TouchEvents = new TouchEvent[MAX_TOUCH_EVENTS];
	
	private UserInput()
	{
		for (int i = 0; i < MAX_TOUCH_EVENTS; ++i)
		{
			m_TouchEventsQueue[i] = new TouchEventQueue();
			m_TouchEvents[i] = new TouchEvent();
		}
	}
	
	/**
	 * Lazily creates the single instance; it must run before the static methods below, which use
	 * s_UserInput directly.
	 */
	public static synchronized UserInput getInstance()
	{
		if(s_UserInput == null)
			s_UserInput = new UserInput();
		
		return s_UserInput;
	}
	
	/**
	 * Also fills TouchEventQueue slots, since that type is passed here as a TouchEvent.
	 */
	private static void fillTouchEvent(TouchEvent a_TouchEvent, boolean a_IsInactive, int a_Action, float a_X, float a_Y)
	{
		a_TouchEvent.m_IsInactive = a_IsInactive;
		a_TouchEvent.m_Action = a_Action;
		a_TouchEvent.m_X = a_X;
		a_TouchEvent.m_Y = a_Y;
	}
	
	/**
	 * Pointer ids index the slot arrays directly, so they must stay below MAX_TOUCH_EVENTS.
	 * Returns true for the five handled actions; anything else, such as ACTION_CANCEL, is not
	 * recorded and gives false.
	 */
	public static synchronized boolean setTouchEvents(MotionEvent a_Event)
	{
		int v_Action = a_Event.getActionMasked();
		int v_PointerID, v_NumberOfPointers;
		boolean v_IsInactive = false;
        TouchEvent v_TouchEvent;
        int v_ActionIndex;
		
		switch (v_Action)
		{
		case MotionEvent.ACTION_DOWN:
			v_PointerID = a_Event.getPointerId(0);
			v_IsInactive = s_UserInput.m_TouchEventsQueue[v_PointerID].m_IsInactive;
		
			// An inactive slot has nothing pending, so the event becomes its current state at once
			// and the slot turns active. Otherwise the event waits in the queue behind earlier
			// ones.
			if(v_IsInactive)
				fillTouchEvent( s_UserInput.m_TouchEventsQueue[v_PointerID],
					false, v_Action, a_Event.getX(0), a_Event.getY(0) );
			else
			{
				v_TouchEvent = new TouchEvent();
				fillTouchEvent(v_TouchEvent, false, v_Action, a_Event.getX(0), a_Event.getY(0));
				s_UserInput.m_TouchEventsQueue[v_PointerID].m_ActionQueue.addLast(v_TouchEvent);
			}
			
			return true;
		case MotionEvent.ACTION_UP:
			v_PointerID = a_Event.getPointerId(0);
			v_IsInactive = s_UserInput.m_TouchEventsQueue[v_PointerID].m_IsInactive;
		
			if(v_IsInactive)
				fillTouchEvent( s_UserInput.m_TouchEventsQueue[v_PointerID],
					false, v_Action, a_Event.getX(0), a_Event.getY(0) );
			else
			{
				v_TouchEvent = new TouchEvent();
				fillTouchEvent(v_TouchEvent, false, v_Action, a_Event.getX(0), a_Event.getY(0));
				s_UserInput.m_TouchEventsQueue[v_PointerID].m_ActionQueue.addLast(v_TouchEvent);
			}
			
			return true;
		case MotionEvent.ACTION_MOVE:
			v_NumberOfPointers = a_Event.getPointerCount();
			
			// i is the pointer index within this event, while the slot is picked by that pointer's
			// id.
			for(int i=0; i<MAX_TOUCH_EVENTS && i<v_NumberOfPointers; ++i)
			{
				v_PointerID = a_Event.getPointerId(i);
				v_IsInactive = s_UserInput.m_TouchEventsQueue[v_PointerID].m_IsInactive;
				
				if(v_IsInactive)
					fillTouchEvent( s_UserInput.m_TouchEventsQueue[v_PointerID], false,
						v_Action, a_Event.getX(i), a_Event.getY(i) );
				else
				{
					v_TouchEvent = new TouchEvent();
					fillTouchEvent(v_TouchEvent, false, v_Action, a_Event.getX(i), a_Event.getY(i));
					s_UserInput.m_TouchEventsQueue[v_PointerID].m_ActionQueue.addLast(v_TouchEvent);
				}
			}
			
			return true;
		// Secondary pointers are stored as ACTION_DOWN or ACTION_UP, so consumers see the same two
		// codes for every finger. The pointer is located through getActionIndex rather than index
		// 0.
		case MotionEvent.ACTION_POINTER_DOWN:
			v_ActionIndex = a_Event.getActionIndex();
			v_PointerID = a_Event.getPointerId(v_ActionIndex);
			v_IsInactive = s_UserInput.m_TouchEventsQueue[v_PointerID].m_IsInactive;
		
			if(v_IsInactive)
				fillTouchEvent( s_UserInput.m_TouchEventsQueue[v_PointerID],
					false, MotionEvent.ACTION_DOWN, a_Event.getX(v_ActionIndex), a_Event.getY(v_ActionIndex) );
			else
			{
				v_TouchEvent = new TouchEvent();
				fillTouchEvent(v_TouchEvent, false, MotionEvent.ACTION_DOWN, a_Event.getX(v_ActionIndex), a_Event.getY(v_ActionIndex) );
				s_UserInput.m_TouchEventsQueue[v_PointerID].m_ActionQueue.addLast(v_TouchEvent);
			}
			
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			v_ActionIndex = a_Event.getActionIndex();
			v_PointerID = a_Event.getPointerId(v_ActionIndex);
			v_IsInactive = s_UserInput.m_TouchEventsQueue[v_PointerID].m_IsInactive;
		
			if(v_IsInactive)
				fillTouchEvent( s_UserInput.m_TouchEventsQueue[v_PointerID],
					false, MotionEvent.ACTION_UP, a_Event.getX(v_ActionIndex), a_Event.getY(v_ActionIndex) );
			else
			{
				v_TouchEvent = new TouchEvent();
				fillTouchEvent(v_TouchEvent, false, MotionEvent.ACTION_UP, a_Event.getX(v_ActionIndex), a_Event.getY(v_ActionIndex) );
				s_UserInput.m_TouchEventsQueue[v_PointerID].m_ActionQueue.addLast(v_TouchEvent);
			}
			
			return true;
		default:
			break;
		}
		
		return false;
	}
	
	/**
	 * Example: DOWN then MOVE reach an inactive slot before a frame, so DOWN lands in the slot and
	 * MOVE in the queue. Frame 1 snapshots DOWN and pulls MOVE into the slot. Frame 2 snapshots
	 * MOVE and, with the queue empty, marks the slot inactive. Frame 3 snapshots that inactive
	 * state with MOVE's coordinates.
	 */
	public static synchronized void getNewTouchEvents()
	{
		for(int i = 0; i < MAX_TOUCH_EVENTS; ++i)
		{
			TouchEvent v_TempTouchEvent = s_UserInput.m_TouchEvents[i];
			TouchEventQueue v_TempTouchEventQueue = s_UserInput.m_TouchEventsQueue[i];
			v_TempTouchEvent.m_Action = v_TempTouchEventQueue.m_Action;
			v_TempTouchEvent.m_IsInactive = v_TempTouchEventQueue.m_IsInactive;
			v_TempTouchEvent.m_X = v_TempTouchEventQueue.m_X;
			v_TempTouchEvent.m_Y = v_TempTouchEventQueue.m_Y;
			
			// The snapshot was copied before this step, so it never shows the event popped here.
			if(v_TempTouchEventQueue.m_ActionQueue.isEmpty())
				v_TempTouchEventQueue.m_IsInactive = true;
			else
			{
				TouchEvent v_TouchEvent = v_TempTouchEventQueue.m_ActionQueue.pollFirst();
				fillTouchEvent(v_TempTouchEventQueue, v_TouchEvent.m_IsInactive, v_TouchEvent.m_Action,
					v_TouchEvent.m_X, v_TouchEvent.m_Y );
			}
		}
	}
}

/*
 * A TouchEvent that also owns an ArrayDeque of further events, empty on creation.
 */
package com.dravoto.openglrenderer;

import java.util.ArrayDeque;

public class TouchEventQueue extends TouchEvent
{
	public ArrayDeque<TouchEvent> m_ActionQueue = new ArrayDeque<TouchEvent>();
}

package com.dravoto.openglrenderer;

/*
 * Custom Fast Arraylist that doubles its storage when needed
 * Please note that clearing the list just clears all references but wont trim the
 * allocated storage to any capazity. The largest amount of elent that has been in the list before
 * will allways be allocated
 */

public class FastArrayList< T>
{
    // All objects are stored in this array
    private Object[] m_Array = null;
    // The allocated size of the array
    private int m_CurrentSpace = 100;
    // The number of objects in the array
    private int m_Size = 0;
    
    public FastArrayList()
    {
    	m_Array = new Object[ m_CurrentSpace ];
    }
    
    /**
     * Adds the object to the arraylist at the end
     */
    public void add( T a_Object)
    {
        // If the array is full, double the storage
        if(m_Size >= m_CurrentSpace )
        {
            // Capacity grows 100, 200, 400. The int overflows after about 25 doublings, and the
            // array allocation then fails.
            m_CurrentSpace *= 2;
            Object[] v_NewArray = new Object[ m_CurrentSpace ];
            
            for(int i = 0; i < m_Size;i++)
            {
                v_NewArray[ i ] = m_Array[ i ];
            }
                       
            m_Array = v_NewArray;
        }
        
        // Add the object
        m_Array[ m_Size ] = a_Object;
       
        m_Size++;
    }
    
    // Clears all references in the array but retains the allocated storage
    public void clear()
    {
        for(int i = 0; i < m_Size; i++)
        {
            // Nulling the slots lets cleared objects be garbage collected, while the capacity is
            // kept.
            m_Array[ i ] = null;
        }
        m_Size = 0;
    }
    
    // Returns the object at the specified index
    @SuppressWarnings( "unchecked" )
    public T get(int a_Index)
    {
        // Only checked against capacity, so an index from size up to capacity - 1 returns null
        // instead of throwing.
        return (T) m_Array[ a_Index ];
    }
    
    public int size()
    {
        return m_Size;
    }
    
    // Removes the first occurrence of the object by reference.
    // The order of the remaining elements is not preserved.
    public boolean remove(T a_Object)
    {
        for(int i = 0;i < m_Size; i++)
        {
            // Compares by reference, not equals.
            if(m_Array[ i ] == a_Object)
            {
                /* 
                 * Set the element to the last element in the
                 * array and decrement the size by one
                 */  
                m_Array[ i ] = m_Array[ m_Size - 1 ];
                m_Size--;
                return true;
            }
         
        } 
     
        return false;
    }
}

package com.dravoto.lightningbirdf;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dravoto.openglrenderer.AssetFileLoader;

/**
 * The QuadTree represents the objects textures with increased accuracy.
 * Each node stands for one square part of the objects visibility within its texture.
 * Each inner node has four childs of equal size.
 * The alpha value of the textures is making the visibility decisions.
 */
public class QuadTree {
	
	/** The width of this Quad Tree node. Always has the same value for both coordinates */
	int m_Width;
	
	/** The X value where the surrounding rectangle starts. Corresponds to the left edge of the texture rectangle */
	float m_XCoord;
	
	/** The Y value where the surrounding rectangle starts. Corresponds to the lower edge of the texture rectangle  */
	float m_YCoord;
	
	/** States if this node is empty. This is true if all of its children are empty. A leaf is non empty if its pixel is visible */
	boolean m_IsEmpty = true;
	
	/** The four childs this node contains, null for leaves */
	QuadTree[] m_Childs;
	
	/**
	 * Initializes the overall quad tree for a given texture file.
	 * 
	 * @param a_BitmapPath The bitmap asset path that's used as a texture.
	 * @param a_XMove The X translation of the objects geometry center.
	 * @param a_YMove The Y translation of the objects geometry center.
	 */
	public QuadTree(final String a_BitmapPath, final float a_XMove, final float a_YMove) {
		// The bitmap must be at least as tall as it is wide, because only the width is read and
		// pixels are fetched up to (width - 1, width - 1). The width should be a power of two of
		// at least 2, so that halving ends at exactly 1 and covers every pixel, e.g. 16, 8, 4, 2,
		// 1.
		m_Childs = new QuadTree[4];
		
		//Load the bitmap from assets
		final Bitmap v_Bitmap = AssetFileLoader.loadBitmapFromAsset(a_BitmapPath);
		
		//Get the objects width
		m_Width = v_Bitmap.getWidth();
		
		//Set offsets
		m_XCoord = a_XMove;
		// The box spans y from a_YMove - width up to a_YMove, so bitmap row 0 lands at the top.
		// For example, width 16 and a_YMove 8 give y -8 to 8. In x it spans a_XMove to a_XMove +
		// width.
		m_YCoord = a_YMove - m_Width;
		
		//generate the boolean matrix from the bitmap
		// Indexed as [x][y].
		boolean[][] v_InitMatrix = new boolean[m_Width][m_Width];
		
		for (int i = 0; i < m_Width; i++) {
			for (int j = 0; j < m_Width; j++) {
				// Any non-zero alpha counts as visible, even a nearly transparent pixel.
				if (Color.alpha(v_Bitmap.getPixel(j, i)) == 0) {
					v_InitMatrix[j][i] = false;
				}
				else {
					v_InitMatrix[j][i] = true;
				}
			}
		}
		
		//We dont need the bitmap any longer
		v_Bitmap.recycle();
		
		//Generate the childs
		m_Childs[0] = new QuadTree(v_InitMatrix, 0,         0,         m_Width / 2, a_XMove, a_YMove);
		// Children get absolute matrix offsets and the root's translation, not this node's
		// coordinates. In bitmap terms the order is 0 left/upper rows, 1 right/upper, 2
		// left/lower, 3 right/lower.
		m_Childs[1] = new QuadTree(v_InitMatrix, m_Width / 2, 0,         m_Width / 2, a_XMove, a_YMove);
		m_Childs[2] = new QuadTree(v_InitMatrix, 0,         m_Width / 2, m_Width / 2, a_XMove, a_YMove);
		m_Childs[3] = new QuadTree(v_InitMatrix, m_Width / 2, m_Width / 2, m_Width / 2, a_XMove, a_YMove);
		
		//Check if the current node also represents empty areas
		for (int i = 0; i < 4; i++) {
			if (!m_Childs[i].m_IsEmpty) {
				m_IsEmpty = false;
				break;
			}
		}
	}
	
	/**
	 * Initializes the children of the quad tree object.
	 * 
	 * @param a_InitMatrix The bitmap texture immediately converted to a visibility matrix.
	 * @param a_XOffset The X offset in the matrix where this aquadrant starts.
	 * @param a_YOffset The Y offset in the matrix where this aquadrant starts.
	 * @param a_ArrayWidth The number of array fields in each coordinate of this object.
	 * @param a_XMove The X translation of the objects geometry center.
	 * @param a_YMove The Y translation of the objects geometry center.
	 */
	private QuadTree(final boolean[][] a_InitMatrix, final int a_XOffset, final int a_YOffset, final int a_ArrayWidth, final float a_XMove, final float a_YMove) {
		//Recursion kill
		if (a_ArrayWidth == 1) {
			// Leaves keep m_Childs null; overlap relies on m_Width == 1 so that it never descends
			// into them.
			m_XCoord = a_XOffset + a_XMove;
			// Example: with a_YMove 8, row offset 3 gives a box from y 4 to 5, and row 0 gives 7
			// to 8.
			m_YCoord = a_YMove - (a_YOffset + a_ArrayWidth);
			m_Width = a_ArrayWidth;
		
			if (a_InitMatrix[a_XOffset][a_YOffset]) {
				m_IsEmpty = false; //Cant be empty
			}
			else {
				m_IsEmpty = true; //Cant be non empty
			}
			
			return;
		}
		
		// The same quadrant order as the root is used: 0 and 1 cover the upper rows, 2 and 3 the
		// lower rows, and even indices take the left half.
		m_Childs = new QuadTree[4];
		m_XCoord = a_XOffset + a_XMove;
		m_YCoord = a_YMove - (a_YOffset + a_ArrayWidth);
		m_Width = a_ArrayWidth;
		
		//Recursive building of the QuadTree
		m_Childs[0] = new QuadTree(a_InitMatrix, a_XOffset, a_YOffset,         a_ArrayWidth / 2, a_XMove, a_YMove);
		m_Childs[1] = new QuadTree(a_InitMatrix, a_XOffset + a_ArrayWidth / 2, a_YOffset,         a_ArrayWidth / 2, a_XMove, a_YMove);
		m_Childs[2] = new QuadTree(a_InitMatrix, a_XOffset,         a_YOffset + a_ArrayWidth / 2, a_ArrayWidth / 2, a_XMove, a_YMove);
		m_Childs[3] = new QuadTree(a_InitMatrix, a_XOffset + a_ArrayWidth / 2, a_YOffset + a_ArrayWidth / 2, a_ArrayWidth / 2, a_XMove, a_YMove);
		
		//If all childs are empty this is empty
		for (int i = 0; i < 4; i++) {
			if (!m_Childs[i].m_IsEmpty) {
				m_IsEmpty = false;
				break;
			}
		}
	}
	
	
	/**
	 * Checks to Quad trees for overlapping regions
	 * @param a_QuadTreeOne Object one
	 * @param a_XTranslationOne The object ones translation in x direction
	 * @param a_YTranslationOne The object ones translation in y direction
	 * @param a_QuadTreeTwo Object two
	 * @param a_XTranslationTwo The object twos translation in x direction
	 * @param a_YTranslationTwo The object twos translation in y direction
	 * @return True if the both objects have overlapping areas with their views/textures.
	 */
	public static boolean overlap(final QuadTree a_QuadTreeOne, final float a_XTranslationOne, final float a_YTranslationOne, final QuadTree a_QuadTreeTwo, final float a_XTranslationTwo, final float a_YTranslationTwo) {
		// Empty nodes are pruned first, so subtrees with no visible pixel are never searched.
		if (a_QuadTreeOne.m_IsEmpty || a_QuadTreeTwo.m_IsEmpty) {
			return false;
		}
		
		if (a_QuadTreeOne.m_Width == 1) {
			
			if (a_QuadTreeTwo.m_Width == 1) {
				return testoverlap(a_QuadTreeOne, a_XTranslationOne, a_YTranslationOne, a_QuadTreeTwo, a_XTranslationTwo, a_YTranslationTwo);
			}
			else {
				// A leaf cannot be split. Once the boxes touch, the roles are swapped so that tree
				// two is subdivided against this leaf.
				if (testoverlap(a_QuadTreeOne, a_XTranslationOne, a_YTranslationOne, a_QuadTreeTwo, a_XTranslationTwo, a_YTranslationTwo)) {
					return overlap(a_QuadTreeTwo, a_XTranslationTwo, a_YTranslationTwo, a_QuadTreeOne, a_XTranslationOne, a_YTranslationOne);
				}
				else {
					return false;
				}
			}
		}
		else {
			
			// A box miss on an inner node rules out every pixel below it. On a hit, tree one's
			// children are searched against the whole of tree two until any one overlaps.
			if (!testoverlap(a_QuadTreeOne, a_XTranslationOne, a_YTranslationOne, a_QuadTreeTwo, a_XTranslationTwo, a_YTranslationTwo)) {
				return false;
			}
			else {
				boolean v_Overlapping = false;
				
				for (int i = 0; i < 4; i++) {
					v_Overlapping = overlap(a_QuadTreeOne.m_Childs[i], a_XTranslationOne, a_YTranslationOne, a_QuadTreeTwo, a_XTranslationTwo, a_YTranslationTwo);
					if (v_Overlapping) {
						break;
					}
				}
				return v_Overlapping;
			}		
		}
	}

	/**
	 * 
	 * @param a_QuadTreeOne Object one
	 * @param a_XTranslationOne The object ones translation in x direction
	 * @param a_YTranslationOne The object ones translation in y direction
	 * @param a_QuadTreeTwo Object two
	 * @param a_XTranslationTwo The object twos translation in x direction
	 * @param a_YTranslationTwo The object twos translation in y direction
	 * @return True if the spans of the two objects overlap
	 */
	private static boolean testoverlap(final QuadTree a_QuadTreeOne, final float a_XTranslationOne, final float a_YTranslationOne, final QuadTree a_QuadTreeTwo, final float a_XTranslationTwo, final float a_YTranslationTwo) {
		// Boxes are axis-aligned squares with side m_Width, shifted by the object translations.
		float v_XOneMin = a_QuadTreeOne.m_XCoord + a_XTranslationOne;
		float v_XOneMax = v_XOneMin + a_QuadTreeOne.m_Width;
		float v_YOneMin = a_QuadTreeOne.m_YCoord + a_YTranslationOne;
		float v_YOneMax = v_YOneMin + a_QuadTreeOne.m_Width;
		
		float v_XTwoMin = a_QuadTreeTwo.m_XCoord + a_XTranslationTwo;
		float v_XTwoMax = v_XTwoMin + a_QuadTreeTwo.m_Width;
		float v_YTwoMin = a_QuadTreeTwo.m_YCoord + a_YTranslationTwo;
		float v_YTwoMax = v_YTwoMin + a_QuadTreeTwo.m_Width;
		
		boolean v_Retval = true;
		
		// The comparisons are strict, so boxes that only share an edge count as overlapping; e.g.
		// x 0..1 and 1..2 return true.
		if(v_YTwoMax < v_YOneMin) {
			v_Retval = false;
		}
		else if (v_YTwoMin > v_YOneMax) {
			v_Retval = false;
		}
		else if(v_XTwoMax < v_XOneMin) {
			v_Retval =  false;
		}
		else if(v_XTwoMin > v_XOneMax) {
			v_Retval = false;
		}
		
		return v_Retval;
	}
}

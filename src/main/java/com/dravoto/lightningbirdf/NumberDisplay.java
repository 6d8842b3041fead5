package com.dravoto.lightningbirdf;

import android.opengl.GLES20;

import com.dravoto.openglrenderer.AShader;
import com.dravoto.openglrenderer.GameObject;
import com.dravoto.openglrenderer.Rectangle;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.SceneRoot;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.Transformation;

/**
 * Class that manages the display of the Number 0 to 99999.
 * For every digit count a separate set of game-objects is kept, only the one currently needed is added to the scene.
 */
public class NumberDisplay {
	
	/** The scene where the displays game objects are registered */
	public Scene m_Scene = null;

	
	/** The transformation that contains all the game-objects */
	public Transformation m_NumberDisplayTransformation = new Transformation();
	
	/** The array of game-objects to use when rendering a two digit number */
	public GameObject[] m_TwoNumbers = new GameObject[2];
	/** The array of game-objects to use when rendering a three digit number */
	public GameObject[] m_ThreeNumbers = new GameObject[3];
	/** The array of game-objects to use when rendering a four digit number */
	public GameObject[] m_FourNumbers = new GameObject[4];
	/** The array of game-objects to use when rendering a five digit number */
	public GameObject[] m_FiveNumbers = new GameObject[5];
	/** The game-object to use when rendering a one digit number */
	public GameObject m_OneNumber;
	
	/** The textures for each number 0 to 9 */
	public Texture2D[] m_NumberTextures;
	
	/** The int var indicating how many game-objects the display uses currently. */
	public int m_LastBoundGameObjects = 0;
	
	
	/**
	 * The numberdisplay shall use a background within its texture that is transparent.
	 * @param a_Scene The scene where the displays game objects are registered
	 * @param a_Root The root transformation of the scene.
	 * @param a_Shader The shader used to render the numbers out of textures.
	 * @param a_Texture The array containing all the 10 number textures.
	 */
	public NumberDisplay(final Scene a_Scene, final SceneRoot a_Root, final AShader a_Shader, final Texture2D[] a_Texture) {
		
		// All digit game objects are added to and removed from this scene; the transformation tree
		// below only positions them.
		m_Scene = a_Scene;
		
		a_Root.addChild(m_NumberDisplayTransformation);
		// The whole display sits at z -0.19, which is 0.01 away from the -0.2 that the buttons in
		// this package use.
		m_NumberDisplayTransformation.translateAbsolute(0, 0, -0.19f);
		
		m_NumberTextures = a_Texture;
		
				
		// One rectangle is the geometry of all fifteen digit objects (1 + 2 + 3 + 4 + 5), so
		// changing it changes every digit.
		Rectangle v_Rectangle = new Rectangle();
		v_Rectangle.setRectangle(16, 11);
		
		// Only the left 11/16 of the texture width is sampled, e.g. 11 of 16 texel columns, over
		// the full height.
		float[][] v_TextureCoords = {{0.0f, 1.0f}, {0.0f, 0.0f}, {11.0f / 16.0f, 0.0f},  {11.0f / 16.0f, 1.0f}};
		v_Rectangle.setTextureCoordinates(v_TextureCoords);		
		
		m_OneNumber = new GameObject();
		m_OneNumber.setGeometry(v_Rectangle);
		m_OneNumber.setShader(a_Shader);
		
		// Each pass fills every array still longer than i; the five-digit array is filled on all
		// five passes.
		for (int i = 0; i < 5; i++) {
			if (i < 2) {
				m_TwoNumbers[i] = new GameObject();
				m_TwoNumbers[i].setGeometry(v_Rectangle);
				m_TwoNumbers[i].setShader(a_Shader);
			}
			if (i < 3) {
				m_ThreeNumbers[i] = new GameObject();
				m_ThreeNumbers[i].setGeometry(v_Rectangle);
				m_ThreeNumbers[i].setShader(a_Shader);
			}
			if (i < 4) {
				m_FourNumbers[i] = new GameObject();
				m_FourNumbers[i].setGeometry(v_Rectangle);
				m_FourNumbers[i].setShader(a_Shader);
			}
			
			m_FiveNumbers[i] = new GameObject();
			m_FiveNumbers[i].setGeometry(v_Rectangle);
			m_FiveNumbers[i].setShader(a_Shader);
		}
		
		// Digit centres are 12 units apart. Odd digit counts use x -24, -12, 0, 12 and 24, where 0
		// is the display transformation itself. Even counts use -18, -6, 6 and 18.
		Transformation[] v_NumberTransformationOdd = new Transformation[4];
		Transformation[] v_NumberTransformationEven = new Transformation[4];
		for (int i = 0; i < 4; i++) {
			v_NumberTransformationEven[i] = new Transformation();
			v_NumberTransformationOdd[i] = new Transformation();
			m_NumberDisplayTransformation.addChild(v_NumberTransformationEven[i]);
			m_NumberDisplayTransformation.addChild(v_NumberTransformationOdd[i]);
		}
		
		v_NumberTransformationOdd[0].translateAbsolute(-24, 0, 0);
		v_NumberTransformationOdd[1].translateAbsolute(-12, 0, 0);
		v_NumberTransformationOdd[2].translateAbsolute(12, 0, 0);
		v_NumberTransformationOdd[3].translateAbsolute(24, 0, 0);
		
		v_NumberTransformationEven[0].translateAbsolute(-18, 0, 0);
		v_NumberTransformationEven[1].translateAbsolute(-6, 0, 0);
		
		v_NumberTransformationEven[2].translateAbsolute(6, 0, 0);
		v_NumberTransformationEven[3].translateAbsolute(18, 0, 0);

		// Every digit object stays attached to its slot for the lifetime of the display, and only
		// scene registration decides which set is drawn. Layouts are one digit at 0, two at -6/6,
		// three at -12/0/12, four at -18/-6/6/18 and five from -24 to 24.
		m_NumberDisplayTransformation.addChild(m_OneNumber);
		v_NumberTransformationEven[1].addChild(m_TwoNumbers[0]);
		v_NumberTransformationEven[2].addChild(m_TwoNumbers[1]);
		v_NumberTransformationOdd[1].addChild(m_ThreeNumbers[0]);
		m_NumberDisplayTransformation.addChild(m_ThreeNumbers[1]);
		v_NumberTransformationOdd[2].addChild(m_ThreeNumbers[2]);
		v_NumberTransformationEven[0].addChild(m_FourNumbers[0]);
		v_NumberTransformationEven[1].addChild(m_FourNumbers[1]);
		v_NumberTransformationEven[2].addChild(m_FourNumbers[2]);
		v_NumberTransformationEven[3].addChild(m_FourNumbers[3]);
		
		v_NumberTransformationOdd[0].addChild(m_FiveNumbers[0]);
		v_NumberTransformationOdd[1].addChild(m_FiveNumbers[1]);
		m_NumberDisplayTransformation.addChild(m_FiveNumbers[2]);
		v_NumberTransformationOdd[2].addChild(m_FiveNumbers[3]);
		v_NumberTransformationOdd[3].addChild(m_FiveNumbers[4]);
	}
	
	
	/***
	 * Creates the textures for the digits 0 to 9
	 */
	public static Texture2D[] getTextures() {
		Texture2D[] v_NumberTextures = new Texture2D[10];
		
		// Nearest filtering in both directions keeps texel edges hard instead of blending
		// neighbours when scaled.
		for (int i = 0; i < 10; i++) {
			v_NumberTextures[i] = new Texture2D();
			v_NumberTextures[i].setMagnificationFilter(GLES20.GL_NEAREST);
			v_NumberTextures[i].setMinificationFilter(GLES20.GL_NEAREST);
			v_NumberTextures[i].setCachedTexture(true);
		}
		
		// Index i must hold digit i, because the setNumber methods index this array by digit
		// value.
		v_NumberTextures[0].setTexturePath("images/Number0_11x16.png");
		v_NumberTextures[1].setTexturePath("images/Number1_11x16.png");
		v_NumberTextures[2].setTexturePath("images/Number2_11x16.png");
		v_NumberTextures[3].setTexturePath("images/Number3_11x16.png");
		v_NumberTextures[4].setTexturePath("images/Number4_11x16.png");
		v_NumberTextures[5].setTexturePath("images/Number5_11x16.png");
		v_NumberTextures[6].setTexturePath("images/Number6_11x16.png");
		v_NumberTextures[7].setTexturePath("images/Number7_11x16.png");
		v_NumberTextures[8].setTexturePath("images/Number8_11x16.png");
		v_NumberTextures[9].setTexturePath("images/Number9_11x16.png");
		
		return v_NumberTextures;
	}
	
	
	/**
	 * This method sets the current value to display.
	 * @param a_Number The current value to display.
	 */
	public void setNumber(final int a_Number) {
		// Negative values fall into the one-digit branch and are shown as 0. Values of 100000 and
		// above reach setNumberFive and show only their last five digits, e.g. 123456 shows as
		// 23456.
		if (a_Number < 10) {
			setNumberOne(a_Number);
		}
		else if (a_Number < 100) {
			setNumberTwo(a_Number);
		}
		else if (a_Number < 1000) {
			setNumberThree(a_Number);
		}
		else if (a_Number < 10000) {
			setNumberFour(a_Number);
		}
		else {
			setNumberFive(a_Number);
		}
	}
	
	private void setNumberOne(int a_Number) {
		// Negatives are clamped here; otherwise they would index the texture array below zero and
		// throw.
		if (a_Number < 0) {
			a_Number = 0;
		}
		
		// Objects are only re-registered when the digit count changes. With the same count they
		// are already on the scene and only their textures change, so they are never added twice.
		if (m_LastBoundGameObjects != 1) {
			removeLastBoundGameObjects();
			
			m_Scene.addGameObject(m_OneNumber);
		}
		
		m_OneNumber.setFirstColorMap(m_NumberTextures[a_Number]);
		// Recorded so the next change of digit count knows which set to remove.
		m_LastBoundGameObjects = 1;
	}
	
	
	private void setNumberTwo(final int a_Number) {
		// Example: 47 gives 4 and 7.
		int v_FirstDigit = (a_Number % 100) / 10;
		int v_SecondDigit = a_Number % 10;
		
		if (m_LastBoundGameObjects != 2) {
			removeLastBoundGameObjects();
			
			m_Scene.addGameObject(m_TwoNumbers[0]);
			m_Scene.addGameObject(m_TwoNumbers[1]);
		}
		
		m_TwoNumbers[0].setFirstColorMap(m_NumberTextures[v_FirstDigit]);
		m_TwoNumbers[1].setFirstColorMap(m_NumberTextures[v_SecondDigit]);
		m_LastBoundGameObjects = 2;
	}
	
	private void setNumberThree(final int a_Number) {
		// Example: 305 gives 3, 0 and 5.
		int v_FirstDigit = (a_Number % 1000) / 100;
		int v_SecondDigit = (a_Number % 100) / 10;
		int v_ThirdDigit = a_Number % 10;
		
		if (m_LastBoundGameObjects != 3) {
			removeLastBoundGameObjects();
			
			m_Scene.addGameObject(m_ThreeNumbers[0]);
			m_Scene.addGameObject(m_ThreeNumbers[1]);
			m_Scene.addGameObject(m_ThreeNumbers[2]);
		}
		
		m_ThreeNumbers[0].setFirstColorMap(m_NumberTextures[v_FirstDigit]);
		m_ThreeNumbers[1].setFirstColorMap(m_NumberTextures[v_SecondDigit]);
		m_ThreeNumbers[2].setFirstColorMap(m_NumberTextures[v_ThirdDigit]);
		
		m_LastBoundGameObjects = 3;
	}
	
	private void setNumberFour(final int a_Number) {
		// Example: 2048 gives 2, 0, 4 and 8.
		int v_FirstDigit = (a_Number % 10000)  / 1000;
		int v_SecondDigit = (a_Number % 1000) / 100;
		int v_ThirdDigit = (a_Number % 100) / 10;
		int v_FourthDigit = a_Number % 10;
		
		if (m_LastBoundGameObjects != 4) {
			removeLastBoundGameObjects();
			
			m_Scene.addGameObject(m_FourNumbers[0]);
			m_Scene.addGameObject(m_FourNumbers[1]);
			m_Scene.addGameObject(m_FourNumbers[2]);
			m_Scene.addGameObject(m_FourNumbers[3]);
		}
		
		m_FourNumbers[0].setFirstColorMap(m_NumberTextures[v_FirstDigit]);
		m_FourNumbers[1].setFirstColorMap(m_NumberTextures[v_SecondDigit]);
		m_FourNumbers[2].setFirstColorMap(m_NumberTextures[v_ThirdDigit]);
		m_FourNumbers[3].setFirstColorMap(m_NumberTextures[v_FourthDigit]);
		
		m_LastBoundGameObjects = 4;
	}
	
	private void setNumberFive(final int a_Number) {
		// Example: 90210 gives 9, 0, 2, 1 and 0. The % 100000 drops any digits above the fifth.
		int v_FirstDigit = (a_Number % 100000)  / 10000;
		int v_SecondDigit = (a_Number % 10000) / 1000;
		int v_ThirdDigit = (a_Number % 1000) / 100;
		int v_FourthDigit = (a_Number % 100) / 10;
		int v_FithDigit = a_Number % 10;
		
		if (m_LastBoundGameObjects != 5) {
			removeLastBoundGameObjects();
			
			m_Scene.addGameObject(m_FiveNumbers[0]);
			m_Scene.addGameObject(m_FiveNumbers[1]);
			m_Scene.addGameObject(m_FiveNumbers[2]);
			m_Scene.addGameObject(m_FiveNumbers[3]);
			m_Scene.addGameObject(m_FiveNumbers[4]);
		}
		
		m_FiveNumbers[0].setFirstColorMap(m_NumberTextures[v_FirstDigit]);
		m_FiveNumbers[1].setFirstColorMap(m_NumberTextures[v_SecondDigit]);
		m_FiveNumbers[2].setFirstColorMap(m_NumberTextures[v_ThirdDigit]);
		m_FiveNumbers[3].setFirstColorMap(m_NumberTextures[v_FourthDigit]);
		m_FiveNumbers[4].setFirstColorMap(m_NumberTextures[v_FithDigit]);
		
		m_LastBoundGameObjects = 5;
	}
	
	
	/**
	 * Removes the last bound game-objects from the scene.
	 */
	public void removeLastBoundGameObjects() {
		// Removes exactly the set recorded by the last setNumber call. A count of 0 removes
		// nothing, so a second call in a row does nothing.
		switch (m_LastBoundGameObjects) {
			case 0:
				break;
			
			case 1:
				m_Scene.removeGameObject(m_OneNumber);
				break;
			case 2:
				for (int i = 0; i < 2; i++) {
					m_Scene.removeGameObject(m_TwoNumbers[i]);
				}
				break;
			
			case 3:
				for (int i = 0; i < 3; i++) {
					m_Scene.removeGameObject(m_ThreeNumbers[i]);
				}
				break;
			
			case 4:
				for (int i = 0; i < 4; i++) {
					m_Scene.removeGameObject(m_FourNumbers[i]);
				}
				break;
				
			case 5:
				for (int i = 0; i < 5; i++) {
					m_Scene.removeGameObject(m_FiveNumbers[i]);
				}
				break;
		}
		
		// Reset so the next setNumber re-adds its objects even if the digit count is unchanged.
		m_LastBoundGameObjects = 0;
	}
	
	
}

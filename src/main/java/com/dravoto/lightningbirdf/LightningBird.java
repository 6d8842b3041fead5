/*
 * Owns the game's shared objects and its high score, builds every scene component and state
 * object, and each frame hands the clamped time step to the object for the current state. setScene
 * must be called before createResources, because every component is built against m_Scene, and
 * loop needs createResources to have run first. The states communicate through single-element
 * arrays (state number, current and best score, tutorial flag) that are passed to each of them, so
 * a write made in one state is seen by all the others. The best score is read in the constructor
 * and written back in releaseMemory.
 */
package com.dravoto.lightningbirdf;

import android.content.SharedPreferences;

import com.dravoto.openglrenderer.AMainActivity;
import com.dravoto.openglrenderer.SGSoundPool;
import com.dravoto.openglrenderer.Scene;
import com.dravoto.openglrenderer.SceneRoot;
import com.dravoto.openglrenderer.ShaderColorTexture;
import com.dravoto.openglrenderer.Texture2D;
import com.dravoto.openglrenderer.TouchEvent;
import com.dravoto.openglrenderer.Transformation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LightningBird {
	
	static int test = 0;
	
	public LightningBird(AMainActivity a_MainActivity)
	{
		m_MainActivity = a_MainActivity;
		
		// Loading runs in the constructor, so m_BestScore is filled before any state object reads
		// the shared array.
		loadScore();
		
		m_HighScoreLoaded = true;

	}
	
	
	private void saveHighScore()
	{
		// The current run's score is folded in first, so the last game counts if it beat the best.
		if (m_CurrentScore[0] > m_BestScore[0])
		{
			m_BestScore[0] = m_CurrentScore[0];
		}
		
		// Caps the stored value at 99999; for example, a best of 123456 is saved as 99999.
		if (m_BestScore[0] > 99999)
			m_BestScore[0] = 99999;
		
		
		SharedPreferences v_HighscoreSave = m_MainActivity.getSharedPreferences( "FILE", 0 );
		SharedPreferences.Editor v_Editor = v_HighscoreSave.edit();
		v_Editor.putInt("Highscore", m_BestScore[0] );
		// commit writes synchronously, so the value is stored before releaseMemory goes on to tear
		// down the sound pool.
		v_Editor.commit();
	}
	
	// Reads the legacy 15-character highscore format; returns 0 if the checksum does not match
	private int decryptHighscore(String a_String)
	{
		
		int v_Result = 0;
		
		// For each of the five positions i, char i+10 must equal char i+5 minus char i when i is
		// even, or char i+5 plus char i when i is odd; the first mismatch returns 0.
		for (int i=0;i<5;i++)
		{
			char v_RandomChar = a_String.charAt(i);
			char v_DecryptChar = a_String.charAt(i+5);
			char v_RealChar = a_String.charAt(i+10);
			
			if (i%2==0)
			{
				if (v_DecryptChar - v_RandomChar != v_RealChar)
					return v_Result;
			}
			else
			{
				if (v_DecryptChar + v_RandomChar != v_RealChar)
					return v_Result;
			}
		}
		
		int v_ZerosToDelete = 0;
		
		// Counts the '0' characters in positions 10 to 13 and starts parsing that many places
		// after index 10. For example, the digits "00042" contain three zeros, so "42" is parsed.
		// Integer.decode reads a leading 0 as octal, so "042" would give 34.
		for (int i=10;i<14;i++)
		{
			char v_Char =  a_String.charAt(i); 
			
			if (v_Char == '0')
				v_ZerosToDelete++;
		}
		
		int v_StartIndex =  10 + v_ZerosToDelete;
		
		try
		{
		
			// A NumberFormatException leaves v_Result at 0.
			v_Result = Integer.decode( a_String.substring(v_StartIndex , 15) );
		}
		catch (NumberFormatException e)
		{
			return v_Result;
		}
		
		return v_Result;
	}
	
	private void loadScore()
	{
		boolean v_Success = true;
		
		try
		{
			// A missing file throws FileNotFoundException, and the preferences value is used
			// instead.
			FileInputStream v_FileInput = m_MainActivity.openFileInput("HighScore.data");
			// A single read fills up to 15 bytes; decryptHighscore then checks the resulting
			// string.
			byte[] v_Byte = new byte[15];
			v_FileInput.read(v_Byte);
			v_FileInput.close();
			String v_String = new String(v_Byte);
			
			m_BestScore[0] = decryptHighscore( v_String );
			
			// The file is deleted after one read whatever the check returned, so later launches
			// use the preferences entry that saveHighScore writes.
			m_MainActivity.deleteFile( "HighScore.data" );
			
		}
		catch( FileNotFoundException e){
			v_Success = false;
		}
		catch( IOException e){
			v_Success = false;
		}
		
		if (!v_Success)
		{
			// This is the same preferences file and key that saveHighScore writes; an absent key
			// gives 0.
			int v_Value = m_MainActivity.getSharedPreferences("FILE", 0).getInt("Highscore", 0);
			m_BestScore[0] = v_Value;
		}
	}
	

	AMainActivity m_MainActivity;
	
	public void setScene(Scene a_Scene)
	{
		m_Scene = a_Scene;
		// Attaches the root node and the shader to the scene; the components built in
		// createResources hang off m_Root or m_BackgroundTransformation.
		m_Scene.setSceneRoot( m_Root );
		m_Scene.addShader( m_Shader );
	}
	
	Scene m_Scene = null;
	
	SceneRoot m_Root = new SceneRoot();	
	
	SGSoundPool m_SoundPool = new SGSoundPool( 8 );	
	
	/**
	 * These one-element arrays act as shared mutable cells: the same array objects go to the
	 * states, CloudPack and BackgroundScore, which update them in place.
	 */
	int m_CurrentScore[] = new int[1];
	int m_BestScore[] = new int[1];
	
	boolean m_TutorialON[] = new boolean[1];
	
	/**
	 * releaseMemory writes the score back only once the constructor has finished loading it.
	 */
	boolean m_HighScoreLoaded = false;
	
	/**
	 * Selects the branch in loop: 0 main screen, 1 start game, 2 score screen, 3 running game, 4
	 * game over. Each state sets it to change to another.
	 */
	int m_GameState[] = new int[1];
	
	MainScreen m_MainScreen = null;
	StartGame m_StartGame = null;
	ScoreState m_ScoreState = null;
	LoopGame m_LoopGame = null;
	GameOver m_GameOver = null;
	
	ShaderColorTexture m_Shader = new ShaderColorTexture();
	
	/**
	 * Parent for items that scroll with the background; LoopGame translates it and MainScreen
	 * resets it to identity.
	 */
	Transformation m_BackgroundTransformation = new Transformation();
	
	BackgroundSoil m_BackgroundSoil = null;
	BackgroundAir m_BackgroundAir = null;
	Title m_Title = null;
	Bird m_Bird = null;
	StartButton m_StartButton = null;
	ScoreButton m_ScoreButton = null;
	Storm m_Storm = null;
	CloudPack m_CloudPack = null;
	
	NumberDisplay m_CurrentScoreDisplay = null;
	NumberDisplay m_HighScoreDisplay = null;
	
	BackgroundScore m_BackgroundScore = null;
	
	Instruction m_Instruction = null;
	TutorialButton m_TutorialButton = null;
	
	TutorialIcons m_TutorialIcons = null;
	
	
	
	
	public void createResources()
	{
		//Create sound pool
		m_SoundPool.start();
		
		
		//Create background textures
		m_BackgroundSoil = new BackgroundSoil( m_Scene, m_BackgroundTransformation, m_Shader );
		m_BackgroundAir = new BackgroundAir( m_Scene, m_BackgroundTransformation, m_Shader );
		
		//Create title
		m_Title = new Title( m_Scene, m_Root, m_Shader );
				
		//Create bird
		m_Bird = new Bird( m_Scene, m_Root, m_Shader, m_SoundPool );
		
		//Create buttons
		m_StartButton = new StartButton( m_Scene, m_BackgroundTransformation, m_Shader );
		m_ScoreButton = new ScoreButton( m_Scene, m_BackgroundTransformation, m_Shader );
		
		//Create Storm
		m_Storm = new Storm( m_Scene, m_BackgroundTransformation, m_Shader );
		
		// Both number displays share this one texture set.
		Texture2D[] v_Textures = NumberDisplay.getTextures();
		
		//Create current score display
		m_CurrentScoreDisplay = new NumberDisplay( m_Scene, m_Root, m_Shader, v_Textures );
		
		//Create cloud pack
		m_CloudPack = new CloudPack (  m_Root, m_Scene, m_Shader, m_Bird, m_Storm, m_SoundPool, m_CurrentScore, m_CurrentScoreDisplay );
		
		//Create highscore display
		m_HighScoreDisplay = new NumberDisplay( m_Scene, m_Root, m_Shader, v_Textures );
		
		//Create backgroundCurrentScore
		m_BackgroundScore = new BackgroundScore( m_Root, m_Scene, m_Shader, m_HighScoreDisplay, m_CurrentScoreDisplay, m_CurrentScore, m_BestScore );
		
		//Create Instruction
		m_Instruction = new Instruction( m_Scene, m_Root, m_Shader );
		
		//Create Tutorial Button
		m_TutorialButton = new TutorialButton( m_Scene, m_Root, m_Shader );
		
		//Create Tutorial Icons
		m_TutorialIcons = new TutorialIcons( m_Scene, m_Root, m_Shader );
		
		//Create States
		m_GameState[0] = 0;
		// The state objects are built last because they take the finished components; m_GameState
		// is already 0, so the first loop call runs the main screen.
		m_MainScreen = new MainScreen( m_GameState, m_BackgroundSoil, m_Title, m_Bird, m_StartButton, m_BackgroundTransformation, m_ScoreButton, m_BackgroundAir, m_Storm );
		m_StartGame = new StartGame( m_GameState, m_Bird, m_BackgroundSoil, m_Storm, m_Instruction, m_TutorialButton, m_TutorialON );
		m_LoopGame = new LoopGame( m_GameState,m_BackgroundSoil, m_Bird, m_BackgroundAir, m_BackgroundTransformation, m_Storm, m_CloudPack, m_CurrentScore, m_BestScore, m_TutorialON, m_TutorialIcons);  
		m_GameOver = new GameOver( m_CloudPack, m_Bird, m_GameState, m_BackgroundScore, m_Storm, m_SoundPool );  
		m_ScoreState = new ScoreState( m_BackgroundScore, m_GameState, m_Storm, m_Bird );
				
		// Adding the background transformation to the root brings everything built under it into
		// the scene graph.
		m_Root.addChild( m_BackgroundTransformation );
		
	}
	
	public void loop( final long a_TimeMs, TouchEvent a_TouchEvent, float[] a_Coords )
	{
		
		// a_TimeMs is the frame's elapsed time; with the clamp, a 400 ms hitch advances the game
		// by only 50 ms.
		long v_ElapsedTime = a_TimeMs;
		
		// Limit the time step per frame
		if (v_ElapsedTime > 50)
			v_ElapsedTime = 50;
		
		// Values other than 0 to 4 run no state.
		switch (m_GameState[0])
		{
			case 0:
				m_MainScreen.loop( v_ElapsedTime, a_TouchEvent, a_Coords );
				break;
			case 1:
				m_StartGame.loop( v_ElapsedTime, a_TouchEvent, a_Coords );
				break;
			case 2:
				m_ScoreState.loop( v_ElapsedTime, a_TouchEvent, a_Coords );
				break;
			case 3:
				m_LoopGame.loop( v_ElapsedTime, a_TouchEvent, a_Coords );
				break;
			case 4:
				m_GameOver.loop( v_ElapsedTime, a_TouchEvent, a_Coords );
				break;
		}
		
	}

	
	
	
	public void releaseMemory()
	{
		if (m_HighScoreLoaded)
		{
			saveHighScore();
		}
		
		// The sound pool thread is stopped before the underlying Android SoundPool is released.
		m_SoundPool.stopSoundPoolThread();
		m_SoundPool.m_SoundPool.release();
		
	}
	
}

/*
 * Keeps one shared, lazily built set of lookup tables that turn a letter or number word into a raw
 * audio resource id, plus an integer-indexed table of quiz prompt clips and the currently selected
 * app mode. The first call to getInstance creates the object and runs every populate method once,
 * and later calls return that same filled object. The four string-keyed maps share one key set of
 * 37 keys: "a" to "z", then "zero" to "ten". quizSounds uses integer keys 0 to 35 instead, and
 * Quiz reads it by question index.
 */
package com.valtevex.abcboard;

import com.valtevex.ValteVexABC.R;

import java.util.HashMap;

public class Config {

	/**
	 * Letter and number-word clips, filled by populateAlphabetsMap with 37 keys; the field is
	 * public, so direct access and the getter reach the same map.
	 */
	public HashMap<String, Integer> alphabetsMap = new HashMap<String, Integer>();
	/**
	 * Filled by populateThingsMap with the same 37 keys as alphabetsMap.
	 */
	public HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	/**
	 * Filled by populatespellingMap with the same 37 keys.
	 */
	public HashMap<String, Integer> spell = new HashMap<String, Integer>();
	/**
	 * Filled by populateanimalsSoundMap with the same 37 keys.
	 */
	public HashMap<String, Integer> animalSound = new HashMap<String, Integer>();
	public HashMap<String, Integer> getAlphabetsMap() {
		return alphabetsMap;
	}
	/**
	 * Replaces the whole map; getInstance does not refill a replaced map, so the caller must pass
	 * one that is already filled.
	 */
	public void setAlphabetsMap(HashMap<String, Integer> alphabetsMap) {
		this.alphabetsMap = alphabetsMap;
	}
	public HashMap<String, Integer> getSounds() {
		return sounds;
	}
	public void setSounds(HashMap<String, Integer> sounds) {
		this.sounds = sounds;
	}
	public HashMap<String, Integer> getSpell() {
		return spell;
	}
	public void setSpell(HashMap<String, Integer> spell) {
		this.spell = spell;
	}
	public HashMap<String, Integer> getAnimalSound() {
		return animalSound;
	}
	public void setAnimalSound(HashMap<String, Integer> animalSound) {
		this.animalSound = animalSound;
	}
    /**
     * Starts as learnABC; Quiz.cancelQuiz sets it back to this value when a quiz is cancelled.
     */
    private int selectedMode                = Constants.SELECTED_MODE.learnABC;
    
    /**
     * Maps a question index (0 to 35) to its prompt clip; Quiz.askQuestion unboxes the looked-up
     * value, so an index with no entry would throw a NullPointerException.
     */
    private HashMap<Integer, Integer> quizSounds = new HashMap<Integer, Integer>();

    public int getSelectedMode() {
		return selectedMode;
	}
    public HashMap<Integer, Integer> getQuizSounds() {
		return quizSounds;
	}
	public void setQuizSounds(HashMap<Integer, Integer> quizSounds) {
		this.quizSounds = quizSounds;
	}
	public void setSelectedMode(int selectedMode) {
		this.selectedMode = selectedMode;
	}
	/**
	 * Stays null until the first getInstance call; after that every caller shares this one object
	 * and sees changes made through its setters.
	 */
	private static Config config = null;
	
	/**
	 * Only the call that finds config null fills the maps, so each populate method runs once
	 * through this path however often getInstance is called.
	 */
	public static Config getInstance() {
		if (config==null)  {
			config = new Config();
			// The populate calls each write to their own map only, so their order does not change
			// the result.
			config.populateQuizSounds();
			config.populateAlphabetsMap();
			config.populateThingsMap();
		    config.populatespellingMap();
		    config.populateanimalsSoundMap();
		}
		return config;
	}
	
	/**
	 * Indices 0 to 25 follow the letters a to z in order, and 26 to 35 follow the digits zero to
	 * nine; for example, index 2 gives the clip for c and index 28 the clip for two, and there is
	 * no index for ten.
	 */
	public void populateQuizSounds() {
		
		quizSounds.put(0, R.raw.finda);
		quizSounds.put(1, R.raw.findb);
		quizSounds.put(2, R.raw.findc);
		quizSounds.put(3, R.raw.findd);
		quizSounds.put(4, R.raw.finde);
		quizSounds.put(5, R.raw.findf);
		quizSounds.put(6, R.raw.findg);
		quizSounds.put(7, R.raw.findh);
		quizSounds.put(8, R.raw.findi);
		quizSounds.put(9, R.raw.findj);
		quizSounds.put(10, R.raw.findk);
		quizSounds.put(11, R.raw.findl);
		quizSounds.put(12, R.raw.findm);
		quizSounds.put(13, R.raw.findn);
		quizSounds.put(14, R.raw.findo);
		quizSounds.put(15, R.raw.findp);
		quizSounds.put(16, R.raw.findq);
		quizSounds.put(17, R.raw.findr);
		quizSounds.put(18, R.raw.finds);
		quizSounds.put(19, R.raw.findt);
		quizSounds.put(20, R.raw.findu);
		quizSounds.put(21, R.raw.findv);
		quizSounds.put(22, R.raw.findw);
		quizSounds.put(23, R.raw.findx);
		quizSounds.put(24, R.raw.findy);
		quizSounds.put(25, R.raw.findz);
		// The digit run starts right after z, at 26.
		quizSounds.put(26, R.raw.findzero);
		quizSounds.put(27, R.raw.findone);
		quizSounds.put(28, R.raw.findtwo);
		quizSounds.put(29, R.raw.findthree);
		quizSounds.put(30, R.raw.findfour);
		quizSounds.put(31, R.raw.findfive);
		quizSounds.put(32, R.raw.findsix);
		quizSounds.put(33, R.raw.findseven);
		quizSounds.put(34, R.raw.findeight);
		quizSounds.put(35, R.raw.finenine);
	
		
	}
	
	/**
	 * For i, j, k, n, q, u, w and y this map reuses the same resource ids that populateThingsMap
	 * puts in sounds, and the number words reuse the ids from populateAlphabetsMap.
	 */
	public void populateanimalsSoundMap() {
		animalSound.put("a", R.raw.soundairplane);
		animalSound.put("b", R.raw.soundbell);
		animalSound.put("c", R.raw.soundcaat);
		animalSound.put("d", R.raw.sounddog);
		animalSound.put("e", R.raw.soundelephant);
		animalSound.put("f", R.raw.soundfrog);
		animalSound.put("g", R.raw.soundgoat);
		animalSound.put("h", R.raw.soundhorse);
		animalSound.put("i", R.raw.ifor);
		animalSound.put("j", R.raw.jfor);
		animalSound.put("k", R.raw.kfor);
		animalSound.put("l", R.raw.soundlion);
		animalSound.put("m", R.raw.soundmonkey);
		animalSound.put("n", R.raw.nfor);
		animalSound.put("o", R.raw.soundowl);
		animalSound.put("p", R.raw.soundparrot);
		animalSound.put("q", R.raw.qfor);
		animalSound.put("r", R.raw.soundrabbit);
		animalSound.put("s", R.raw.soundship);
		animalSound.put("t", R.raw.soundtrain);
		animalSound.put("u", R.raw.ufor);
		animalSound.put("v", R.raw.soundvan);
		animalSound.put("w", R.raw.wfor);
		animalSound.put("x", R.raw.soundxylo);
		animalSound.put("y", R.raw.yfor);
		animalSound.put("z", R.raw.soundzebra);
		// From here on the ids are the same as the number entries in alphabetsMap.
		animalSound.put("zero", R.raw.zero);
		animalSound.put("one", R.raw.one);
		animalSound.put("two", R.raw.two);
		animalSound.put("three", R.raw.three);
		animalSound.put("four", R.raw.four);
		animalSound.put("five", R.raw.five);
		animalSound.put("six", R.raw.six);
		animalSound.put("seven",R.raw.seven );
		animalSound.put("eight",R.raw.eight );
		animalSound.put("nine", R.raw.nine);
		animalSound.put("ten", R.raw.ten);

    }
	/**
	 * Calling any populate method again only overwrites the same keys with the same ids, because
	 * HashMap.put replaces existing entries, so the map size stays at 37.
	 */
	public void populateAlphabetsMap(){
        alphabetsMap.put("a", R.raw.a);
        alphabetsMap.put("b", R.raw.b);
        alphabetsMap.put("c", R.raw.c);
        alphabetsMap.put("d", R.raw.d);
        alphabetsMap.put("e", R.raw.e);
        alphabetsMap.put("f", R.raw.f);
        alphabetsMap.put("g", R.raw.g);
        alphabetsMap.put("h", R.raw.h);
        alphabetsMap.put("i", R.raw.i);
        alphabetsMap.put("j", R.raw.j);
        alphabetsMap.put("k", R.raw.k);
        alphabetsMap.put("l", R.raw.l);
        alphabetsMap.put("m", R.raw.m);
        alphabetsMap.put("n", R.raw.n);
        alphabetsMap.put("o", R.raw.o);
        alphabetsMap.put("p", R.raw.p);
        alphabetsMap.put("q", R.raw.q);
        alphabetsMap.put("r", R.raw.r);
        alphabetsMap.put("s", R.raw.s);
        alphabetsMap.put("t", R.raw.t);
        alphabetsMap.put("u", R.raw.u);
        alphabetsMap.put("v", R.raw.v);
        alphabetsMap.put("w", R.raw.w);
        alphabetsMap.put("x", R.raw.x);
        alphabetsMap.put("y", R.raw.y);
        alphabetsMap.put("z", R.raw.z);
        alphabetsMap.put("zero", R.raw.zero);
        alphabetsMap.put("one", R.raw.one);
        alphabetsMap.put("two", R.raw.two);
        alphabetsMap.put("three", R.raw.three);
        alphabetsMap.put("four", R.raw.four);
        alphabetsMap.put("five", R.raw.five);
        alphabetsMap.put("six", R.raw.six);
        alphabetsMap.put("seven",R.raw.seven );
        alphabetsMap.put("eight",R.raw.eight );
        alphabetsMap.put("nine", R.raw.nine);
        alphabetsMap.put("ten", R.raw.ten);
        
    }
	
	/**
	 * "zero" shares its id with alphabetsMap, while "one" to "ten" point to their own clips.
	 */
	public void populateThingsMap(){
		
		
        sounds.put("a", R.raw.afor);
        sounds.put("b", R.raw.bfor);
        sounds.put("c", R.raw.cfor);
        sounds.put("d", R.raw.dfor);
        sounds.put("e", R.raw.efor);
        sounds.put("f", R.raw.ffor);
        sounds.put("g", R.raw.gfor);
        sounds.put("h", R.raw.hfor);
        sounds.put("i", R.raw.ifor);
        sounds.put("j", R.raw.jfor);
        sounds.put("k", R.raw.kfor);
        sounds.put("l", R.raw.lfor);
        sounds.put("m", R.raw.mfor);
        sounds.put("n", R.raw.nfor);
        sounds.put("o", R.raw.ofor);
        sounds.put("p", R.raw.pfor);
        sounds.put("q", R.raw.qfor);
        sounds.put("r", R.raw.rfor);
        sounds.put("s", R.raw.sfor);
        sounds.put("t", R.raw.tfor);
        sounds.put("u", R.raw.ufor);
        sounds.put("v", R.raw.vfor);
        sounds.put("w", R.raw.wfor);
        sounds.put("x", R.raw.xfor);
        sounds.put("y", R.raw.yfor);
        sounds.put("z", R.raw.zfor);
        sounds.put("zero", R.raw.zero);
        sounds.put("one", R.raw.onebook);
        sounds.put("two", R.raw.twosparow);
        sounds.put("three", R.raw.threeballs);
        sounds.put("four", R.raw.fourdoll);
        sounds.put("five",R.raw.fivvestars );
        sounds.put("six",R.raw.sixbal );
        sounds.put("seven", R.raw.sevendwar);
        sounds.put("eight", R.raw.eightsoc);
        sounds.put("nine", R.raw.nineflower);
        sounds.put("ten",R.raw.tenlights );

    }
	/**
	 * Letters from o onward use resource names with an extra n, but the keys follow the same a to
	 * z scheme as the other maps.
	 */
	public void populatespellingMap(){
		
        spell.put("a", R.raw.thinga);
        spell.put("b", R.raw.thingb);
        spell.put("c", R.raw.thingc);
        spell.put("d", R.raw.thingd);
        spell.put("e", R.raw.thinge);
        spell.put("f", R.raw.thingf);
        spell.put("g", R.raw.thingg);
        spell.put("h", R.raw.thingh);
        spell.put("i", R.raw.thingi);
        spell.put("j", R.raw.thingj);
        spell.put("k", R.raw.thingk);
        spell.put("l", R.raw.thingl);
        spell.put("m", R.raw.thingm);
        spell.put("n", R.raw.thingn);
        spell.put("o", R.raw.thingno);
        spell.put("p", R.raw.thingnp);
        spell.put("q", R.raw.thingnq);
        spell.put("r", R.raw.thingnr);
        spell.put("s", R.raw.thingns);
        spell.put("t", R.raw.thingnt);
        spell.put("u", R.raw.thingnu);
        spell.put("v", R.raw.thingnv);
        spell.put("w", R.raw.thingnw);
        spell.put("x", R.raw.thingnx);
        spell.put("y", R.raw.thingny);
        spell.put("z", R.raw.thingnz);
        
        
        spell.put("zero", R.raw.thingzero);
        spell.put("one", R.raw.thingone);
        spell.put("two", R.raw.thingtwo);
        spell.put("three", R.raw.thingthree);
        spell.put("four", R.raw.thingfour);
        spell.put("five",R.raw.thingfive );
        spell.put("six",R.raw.thingsix );
        spell.put("seven", R.raw.thingseven);
        spell.put("eight", R.raw.thingeight);
        spell.put("nine", R.raw.thingnine);
        spell.put("ten",R.raw.thingten );

    }

}

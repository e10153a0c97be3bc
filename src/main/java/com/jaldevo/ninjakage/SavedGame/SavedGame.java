/*
 * Stores player progress in a private shared-preferences file named "Kage": health, lives, current
 * map path, current and previous weapon names, a per-weapon level keyed by the weapon name, and a
 * throw count. Each getter returns a fixed default when its key has never been written. Each save
 * method opens an editor, writes one key and commits it. getInstance hands out one shared instance
 * per process, and the preferences are bound to the Context from the first call.
 */
package com.jaldevo.ninjakage.SavedGame;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldevo.ninjakage.character.twodirectioncharacter.kagecharacter.KageWeapon;
import com.jaldevo.ninjakage.constants.GameConstants;

public class SavedGame implements GameConstants {
    /**
     * Created lazily by getInstance and reused afterwards, so later Context arguments are ignored.
     */
    private static  SavedGame instance;
    private SharedPreferences sharedPreferences;
    private SavedGame(Context context){
        sharedPreferences = context.getSharedPreferences("Kage",Context.MODE_PRIVATE);
    }

    /**
     * The null check is not synchronized, so the single-instance guarantee holds only when the
     * first call comes from one thread.
     */
    public static SavedGame getInstance(Context context){
        if (instance == null){
            instance = new SavedGame(context);
        }
        return instance;
    }

    public int getHealth(){
        return sharedPreferences.getInt("health",20);
    }

    public void saveHealth(int health){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("health",health);
        // commit writes to storage synchronously on the calling thread; its boolean success result
        // is discarded here.
        editor.commit();
    }

    public int getLife(){
        return sharedPreferences.getInt("life",5);
    }

    public void saveLife(int life){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("life",life);
        editor.commit();
    }

    public String getMap(){
        // With no saved map, the game starts on the first entry of the stages array from
        // GameConstants.
        return sharedPreferences.getString("map",stages[0]);
    }

    public void saveMap(String mappath){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("map",mappath);
        editor.commit();
    }

    /**
     * The weapon name itself is the preference key, so a weapon named like another key ("health",
     * "map", ...) would share that entry; unsaved weapons start at level 1.
     */
    public int getWeaponLevel(String name){
        return sharedPreferences.getInt(name,1);
    }

    public void saveWeaponLevel(String name, int level){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(name,level);
        editor.commit();
    }

    public String getWeapon(){
        return sharedPreferences.getString("weapon", KageWeapon.KIEM.name());
    }

    public void saveWeapon(String weapon){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("weapon",weapon);
        editor.commit();
    }

    public String getPreWeapon(){
        return sharedPreferences.getString("preweapon", KageWeapon.KIEM.name());
    }

    public void savePreWeapon(String weapon){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("preweapon",weapon);
        editor.commit();
    }

    public int getThrowNb(){
        return sharedPreferences.getInt("thrownb",0);
    }

    public void saveThrowNb(int num){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("thrownb",num);
        editor.commit();
    }
}

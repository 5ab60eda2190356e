/*
 * Holds the Gson Type for a list of string-keyed maps, used to parse the servers extra.
 */
package com.ralrevio.sh.player.Activities;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Gson type of the "servers" extra: a list of server objects.
 */
public final class ServerListType
{
    /**
     * The anonymous TypeToken subclass keeps the generic arguments that erasure would otherwise
     * drop.
     */
    public final Type type = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
}

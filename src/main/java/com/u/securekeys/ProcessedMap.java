/*
 * Builds a new map from 64-character hex keys to fixed encoded strings on every call, so each
 * caller gets its own map and changes to it affect no other caller.
 */
package com.u.securekeys;

import java.util.HashMap;

final class ProcessedMap {
    public final static HashMap retrieve() {
        HashMap<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("14c2529eb4498c5d1ffd6915d05bf58a91bdda796af59f41d480d11c099d0479", "3hewZN/awOx4Qt/KSGWPaqItR8WCJ1PL7fCtU2scMfCR8p17gsWosLmx3G5gEaGNkt1TLpYeukvzFlichOmoie==");
        // This entry and the next share an identical value under different keys.
        resultMap.put("e8bf8370e986e30432e8acab13b85de2bf140a096e8b620f9054f10ac4c1a6b5", "3hemQX/duEr3Ru/CDEUHfeMqE4FTI6EL8xHgU1npMkINxoNxIIdIzi0KiBr8zMuJ");
        resultMap.put("30ee547ce476552034ce4dfd1b31a4c199832dc8df93635c1b2e9da0397a0764", "3hemQX/duEr3Ru/CDEUHfeMqE4FTI6EL8xHgU1npMkINxoNxIIdIzi0KiBr8zMuJ");
        return resultMap;
    }

}

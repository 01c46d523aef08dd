// Stand-in for com.demon.fmodsound.FmodAudioEffectBean of the FMOD engine wrapper (not served): the Gson shape
// of the effect JSON, {"effects":[{"dspType":12,"dspName":"频率 Frequency","dspParms":[{"parmValue":2,"parmType":0}]}]}.
package com.demon.fmodsound;

import java.util.List;

public class FmodAudioEffectBean {
    public List<Effect> effects;

    public static class Effect {
        public int dspType;
        public String dspName;
        public List<Parm> dspParms;
    }

    public static class Parm {
        public float parmValue;
        public int parmType;
    }
}

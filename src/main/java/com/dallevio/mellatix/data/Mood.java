package com.dallevio.mellatix.data;

import app.ui.chat2.j_2;

public enum Mood {
   System,
   Light,
   Dark;

   /**
    * Built once from values(), so it holds System, Light, Dark in declaration order.
    */
   private static final dg.a_2 entries = j_2.v(values());
}

package com.obreno.sfj.db.dao;

import org.springframework.jdbc.core.ResultSetExtractor;

/**
 * <p>Handy abstract class for ResultSetExtractor.
 * 
 * @param <T>
 *            the type which is extracted by this ResultSetExtractor
 * 
 */
public abstract class GenericResultSetExtractor<T> implements ResultSetExtractor<T> {

  /** constante pour col in/out **/
  protected static final int COL_0 = 0 ;
  /** constante pour col in/out **/
  protected static final int COL_1 = 1 ;
  /** constante pour col in/out **/
  protected static final int COL_2 = 2 ;
  /** constante pour col in/out **/
  protected static final int COL_3 = 3 ;
  /** constante pour col in/out **/
  protected static final int COL_4 = 4 ;
  /** constante pour col in/out **/
  protected static final int COL_5 = 5 ;
  /** constante pour col in/out **/
  protected static final int COL_6 = 6 ;
  /** constante pour col in/out **/
  protected static final int COL_7 = 7 ;
  /** constante pour col in/out **/
  protected static final int COL_8 = 8 ;
  /** constante pour col in/out **/
  protected static final int COL_9 = 9 ;
  /** constante pour col in/out **/
  protected static final int COL_10 = 10 ;
  /** constante pour col in/out **/
  protected static final int COL_11 = 11 ;
  /** constante pour col in/out **/
  protected static final int COL_12 = 12 ;
  /** constante pour col in/out **/
  protected static final int COL_13 = 13 ;
  /** constante pour col in/out **/
  protected static final int COL_14 = 14 ;
  /** constante pour col in/out **/
  protected static final int COL_15 = 15 ;
  /** constante pour col in/out **/
  protected static final int COL_16 = 16 ;
  /** constante pour col in/out **/
  protected static final int COL_17 = 17 ;
  /** constante pour col in/out **/
  protected static final int COL_18 = 18 ;
  /** constante pour col in/out **/
  protected static final int COL_19 = 19 ;
  /** constante pour col in/out **/
  protected static final int COL_20 = 20 ;
  /** constante pour col in/out **/
  protected static final int COL_21 = 21 ;
  /** constante pour col in/out **/
  protected static final int COL_22 = 22 ;
  /** constante pour col in/out **/
  protected static final int COL_23 = 23 ;
  /** constante pour col in/out **/
  protected static final int COL_24 = 24 ;
  /** constante pour col in/out **/
  protected static final int COL_25 = 25 ;
  /** constante pour col in/out **/
  protected static final int COL_26 = 26 ;
  /** constante pour col in/out **/
  protected static final int COL_27 = 27 ;
  /** constante pour col in/out **/
  protected static final int COL_28 = 28 ;
  /** constante pour col in/out **/
  protected static final int COL_29 = 29 ;
  /** constante pour col in/out **/
  protected static final int COL_30 = 30 ;
  /** constante pour col in/out **/
  protected static final int COL_31 = 31 ;
  /** constante pour col in/out **/
  protected static final int COL_32 = 32 ;
  /** constante pour col in/out **/
  protected static final int COL_33 = 33 ;
  /** constante pour col in/out **/
  protected static final int COL_34 = 34 ;
  /** constante pour col in/out **/
  protected static final int COL_35 = 35 ;
  /** constante pour col in/out **/
  protected static final int COL_36 = 36 ;
  /** constante pour col in/out **/
  protected static final int COL_37 = 37 ;
  /** constante pour col in/out **/
  protected static final int COL_38 = 38 ;
  /** constante pour col in/out **/
  protected static final int COL_39 = 39 ;
  /** constante pour col in/out **/
  protected static final int COL_40 = 40 ;
  /** constante pour col in/out **/
  protected static final int COL_41 = 41 ;
  /** constante pour col in/out **/
  protected static final int COL_42 = 42 ;
  /** constante pour col in/out **/
  protected static final int COL_43 = 43 ;
  /** constante pour col in/out **/
  protected static final int COL_44 = 44 ;
  /** constante pour col in/out **/
  protected static final int COL_45 = 45 ;
  /** constante pour col in/out **/
  protected static final int COL_46 = 46 ;
  /** constante pour col in/out **/
  protected static final int COL_47 = 47 ;
  /** constante pour col in/out **/
  protected static final int COL_48 = 48 ;
  /** constante pour col in/out **/
  protected static final int COL_49 = 49 ;
  /** constante pour col in/out **/
  protected static final int COL_50 = 50 ;

  /** constante pour col in/out **/
  protected static final int COL_51 = 51 ;

  /** constante pour col in/out **/
  protected static final int COL_52 = 52 ;

  /** constante pour col in/out **/
  protected static final int COL_53 = 53 ;

  /** constante pour col in/out **/
  protected static final int COL_54 = 54 ;

  /** constante pour col in/out **/
  protected static final int COL_55 = 55 ;

  /** constante pour col in/out **/
  protected static final int COL_56 = 56 ;

  /** constante pour col in/out **/
  protected static final int COL_57 = 57 ;

  /** constante pour col in/out **/
  protected static final int COL_58 = 58 ;

  /** constante pour col in/out **/
  protected static final int COL_59 = 59 ;

  /** constante pour col in/out **/
  protected static final int COL_60 = 60 ;

  /** constante pour col in/out **/
  protected static final int COL_61 = 61 ;

  /** constante pour col in/out **/
  protected static final int COL_62 = 62 ;

  /** constante pour col in/out **/
  protected static final int COL_63 = 63 ;

  /** constante pour col in/out **/
  protected static final int COL_64 = 64 ;

  /** constante pour col in/out **/
  protected static final int COL_65 = 65 ;

  /** constante pour col in/out **/
  protected static final int COL_66 = 66 ;

  /** constante pour col in/out **/
  protected static final int COL_67 = 67 ;

  /** constante pour col in/out **/
  protected static final int COL_68 = 68 ;

  /** constante pour col in/out **/
  protected static final int COL_69 = 69 ;

  /** constante pour col in/out **/
  protected static final int COL_70 = 70 ;

 }

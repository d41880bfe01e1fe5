package com.dalritor.sdk;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int drop_down_from_top = 2130772006;

    public static int hide_to_top = 2130772025;

    public static int ly_more_arrow_retate_anim_close = 2130772026;

    public static int ly_more_arrow_retate_anim_open = 2130772027;

    public static int ly_more_text_retate_anim_close = 2130772028;

    public static int ly_more_text_retate_anim_open = 2130772029;
  }

  public static final class color {
    private color() {}

    public static int cx_color_button_text_A7A8A6 = 2131099706;

    public static int cx_color_button_text_F7FCFE = 2131099707;

    public static int cx_color_line_gray_d9d9d9 = 2131099708;

    public static int cx_color_text_black_343434 = 2131099709;

    public static int cx_color_text_blue = 2131099710;

    public static int cx_color_text_edit_CCCCCC = 2131099711;

    public static int cx_color_text_gray_4e4e4e = 2131099712;

    public static int cx_color_text_gray_505050 = 2131099713;

    public static int cx_color_text_gray_5c5c5c = 2131099714;

    public static int cx_color_text_gray_646464 = 2131099715;

    public static int cx_color_text_gray_6c6c6c = 2131099716;

    public static int cx_color_text_red = 2131099717;

    public static int cx_color_text_title_101010 = 2131099718;

    public static int cx_color_text_title_5FB335 = 2131099719;

    public static int cx_color_theme_main_fe7f4c = 2131099720;

    public static int cx_color_tips_gray_9c9c9c = 2131099721;

    public static int cx_color_transparent = 2131099722;

    public static int cx_color_view_CBCBCB = 2131099723;

    public static int cx_color_view_E3E3E3 = 2131099724;

    public static int cx_color_waring_red_d81e06 = 2131099725;

    public static int cx_text_click_black_style = 2131099726;

    public static int cx_text_click_blue_style = 2131099727;

    public static int cx_text_click_gray_style = 2131099728;

    public static int cx_text_click_green_style = 2131099729;

    public static int cx_text_click_orange_style = 2131099730;

    public static int cx_text_click_red_style = 2131099731;

    public static int cx_text_click_white_style = 2131099732;

    public static int ly_btn_login_selector = 2131099757;

    public static int ly_color_000000 = 2131099758;

    public static int ly_color_11000000 = 2131099759;

    public static int ly_color_2c67eb = 2131099760;

    public static int ly_color_4dffffff = 2131099761;

    public static int ly_color_513d3c = 2131099762;

    public static int ly_color_51ffffff = 2131099763;

    public static int ly_color_555555 = 2131099764;

    public static int ly_color_5e5e5e = 2131099765;

    public static int ly_color_80000000 = 2131099766;

    public static int ly_color_a3a3a3 = 2131099767;

    public static int ly_color_b3000000 = 2131099768;

    public static int ly_color_b3ffffff = 2131099769;

    public static int ly_color_beff5a00 = 2131099770;

    public static int ly_color_cc000000 = 2131099771;

    public static int ly_color_cfcfcf = 2131099772;

    public static int ly_color_e0e0e0 = 2131099773;

    public static int ly_color_e5e5e5 = 2131099774;

    public static int ly_color_e6000000 = 2131099775;

    public static int ly_color_f5f5f5 = 2131099776;

    public static int ly_color_ff5a00 = 2131099777;

    public static int ly_color_ffffff = 2131099778;

    public static int ly_common_btn_text_selector = 2131099779;

    public static int ly_fragment_pay_switch_background = 2131099780;

    public static int ly_white_ff5a00_selector = 2131099781;
  }

  public static final class dimen {
    private dimen() {}

    public static int common_margin = 2131165265;

    public static int dp_0 = 2131165287;

    public static int dp_0_1 = 2131165288;

    public static int dp_0_5 = 2131165289;

    public static int dp_1 = 2131165290;

    public static int dp_10 = 2131165291;

    public static int dp_100 = 2131165292;

    public static int dp_101 = 2131165293;

    public static int dp_102 = 2131165294;

    public static int dp_103 = 2131165295;

    public static int dp_104 = 2131165296;

    public static int dp_105 = 2131165297;

    public static int dp_106 = 2131165298;

    public static int dp_107 = 2131165299;

    public static int dp_108 = 2131165300;

    public static int dp_109 = 2131165301;

    public static int dp_11 = 2131165302;

    public static int dp_110 = 2131165303;

    public static int dp_111 = 2131165304;

    public static int dp_112 = 2131165305;

    public static int dp_113 = 2131165306;

    public static int dp_114 = 2131165307;

    public static int dp_115 = 2131165308;

    public static int dp_116 = 2131165309;

    public static int dp_117 = 2131165310;

    public static int dp_118 = 2131165311;

    public static int dp_119 = 2131165312;

    public static int dp_12 = 2131165313;

    public static int dp_120 = 2131165314;

    public static int dp_121 = 2131165315;

    public static int dp_122 = 2131165316;

    public static int dp_123 = 2131165317;

    public static int dp_124 = 2131165318;

    public static int dp_125 = 2131165319;

    public static int dp_126 = 2131165320;

    public static int dp_127 = 2131165321;

    public static int dp_128 = 2131165322;

    public static int dp_129 = 2131165323;

    public static int dp_13 = 2131165324;

    public static int dp_130 = 2131165325;

    public static int dp_131 = 2131165326;

    public static int dp_132 = 2131165327;

    public static int dp_133 = 2131165328;

    public static int dp_134 = 2131165329;

    public static int dp_135 = 2131165330;

    public static int dp_136 = 2131165331;

    public static int dp_137 = 2131165332;

    public static int dp_138 = 2131165333;

    public static int dp_139 = 2131165334;

    public static int dp_14 = 2131165335;

    public static int dp_140 = 2131165336;

    public static int dp_141 = 2131165337;

    public static int dp_142 = 2131165338;

    public static int dp_143 = 2131165339;

    public static int dp_144 = 2131165340;

    public static int dp_145 = 2131165341;

    public static int dp_146 = 2131165342;

    public static int dp_147 = 2131165343;

    public static int dp_148 = 2131165344;

    public static int dp_149 = 2131165345;

    public static int dp_15 = 2131165346;

    public static int dp_150 = 2131165347;

    public static int dp_151 = 2131165348;

    public static int dp_152 = 2131165349;

    public static int dp_153 = 2131165350;

    public static int dp_154 = 2131165351;

    public static int dp_155 = 2131165352;

    public static int dp_156 = 2131165353;

    public static int dp_157 = 2131165354;

    public static int dp_158 = 2131165355;

    public static int dp_159 = 2131165356;

    public static int dp_16 = 2131165357;

    public static int dp_160 = 2131165358;

    public static int dp_161 = 2131165359;

    public static int dp_162 = 2131165360;

    public static int dp_163 = 2131165361;

    public static int dp_164 = 2131165362;

    public static int dp_165 = 2131165363;

    public static int dp_166 = 2131165364;

    public static int dp_167 = 2131165365;

    public static int dp_168 = 2131165366;

    public static int dp_169 = 2131165367;

    public static int dp_17 = 2131165368;

    public static int dp_170 = 2131165369;

    public static int dp_171 = 2131165370;

    public static int dp_172 = 2131165371;

    public static int dp_173 = 2131165372;

    public static int dp_174 = 2131165373;

    public static int dp_175 = 2131165374;

    public static int dp_176 = 2131165375;

    public static int dp_177 = 2131165376;

    public static int dp_178 = 2131165377;

    public static int dp_179 = 2131165378;

    public static int dp_18 = 2131165379;

    public static int dp_180 = 2131165380;

    public static int dp_181 = 2131165381;

    public static int dp_182 = 2131165382;

    public static int dp_183 = 2131165383;

    public static int dp_184 = 2131165384;

    public static int dp_185 = 2131165385;

    public static int dp_186 = 2131165386;

    public static int dp_187 = 2131165387;

    public static int dp_188 = 2131165388;

    public static int dp_189 = 2131165389;

    public static int dp_19 = 2131165390;

    public static int dp_190 = 2131165391;

    public static int dp_191 = 2131165392;

    public static int dp_192 = 2131165393;

    public static int dp_193 = 2131165394;

    public static int dp_194 = 2131165395;

    public static int dp_195 = 2131165396;

    public static int dp_196 = 2131165397;

    public static int dp_197 = 2131165398;

    public static int dp_198 = 2131165399;

    public static int dp_199 = 2131165400;

    public static int dp_1_5 = 2131165401;

    public static int dp_2 = 2131165402;

    public static int dp_20 = 2131165403;

    public static int dp_200 = 2131165404;

    public static int dp_201 = 2131165405;

    public static int dp_202 = 2131165406;

    public static int dp_203 = 2131165407;

    public static int dp_204 = 2131165408;

    public static int dp_205 = 2131165409;

    public static int dp_206 = 2131165410;

    public static int dp_207 = 2131165411;

    public static int dp_208 = 2131165412;

    public static int dp_209 = 2131165413;

    public static int dp_21 = 2131165414;

    public static int dp_210 = 2131165415;

    public static int dp_211 = 2131165416;

    public static int dp_212 = 2131165417;

    public static int dp_213 = 2131165418;

    public static int dp_214 = 2131165419;

    public static int dp_215 = 2131165420;

    public static int dp_216 = 2131165421;

    public static int dp_217 = 2131165422;

    public static int dp_218 = 2131165423;

    public static int dp_219 = 2131165424;

    public static int dp_22 = 2131165425;

    public static int dp_220 = 2131165426;

    public static int dp_221 = 2131165427;

    public static int dp_222 = 2131165428;

    public static int dp_223 = 2131165429;

    public static int dp_224 = 2131165430;

    public static int dp_225 = 2131165431;

    public static int dp_226 = 2131165432;

    public static int dp_227 = 2131165433;

    public static int dp_228 = 2131165434;

    public static int dp_229 = 2131165435;

    public static int dp_23 = 2131165436;

    public static int dp_230 = 2131165437;

    public static int dp_231 = 2131165438;

    public static int dp_232 = 2131165439;

    public static int dp_233 = 2131165440;

    public static int dp_234 = 2131165441;

    public static int dp_235 = 2131165442;

    public static int dp_236 = 2131165443;

    public static int dp_237 = 2131165444;

    public static int dp_238 = 2131165445;

    public static int dp_239 = 2131165446;

    public static int dp_24 = 2131165447;

    public static int dp_240 = 2131165448;

    public static int dp_241 = 2131165449;

    public static int dp_242 = 2131165450;

    public static int dp_243 = 2131165451;

    public static int dp_244 = 2131165452;

    public static int dp_245 = 2131165453;

    public static int dp_246 = 2131165454;

    public static int dp_247 = 2131165455;

    public static int dp_248 = 2131165456;

    public static int dp_249 = 2131165457;

    public static int dp_25 = 2131165458;

    public static int dp_250 = 2131165459;

    public static int dp_251 = 2131165460;

    public static int dp_252 = 2131165461;

    public static int dp_253 = 2131165462;

    public static int dp_254 = 2131165463;

    public static int dp_255 = 2131165464;

    public static int dp_256 = 2131165465;

    public static int dp_257 = 2131165466;

    public static int dp_258 = 2131165467;

    public static int dp_259 = 2131165468;

    public static int dp_26 = 2131165469;

    public static int dp_260 = 2131165470;

    public static int dp_261 = 2131165471;

    public static int dp_262 = 2131165472;

    public static int dp_263 = 2131165473;

    public static int dp_264 = 2131165474;

    public static int dp_265 = 2131165475;

    public static int dp_266 = 2131165476;

    public static int dp_267 = 2131165477;

    public static int dp_268 = 2131165478;

    public static int dp_269 = 2131165479;

    public static int dp_27 = 2131165480;

    public static int dp_270 = 2131165481;

    public static int dp_271 = 2131165482;

    public static int dp_272 = 2131165483;

    public static int dp_273 = 2131165484;

    public static int dp_274 = 2131165485;

    public static int dp_275 = 2131165486;

    public static int dp_276 = 2131165487;

    public static int dp_277 = 2131165488;

    public static int dp_278 = 2131165489;

    public static int dp_279 = 2131165490;

    public static int dp_28 = 2131165491;

    public static int dp_280 = 2131165492;

    public static int dp_281 = 2131165493;

    public static int dp_282 = 2131165494;

    public static int dp_283 = 2131165495;

    public static int dp_284 = 2131165496;

    public static int dp_285 = 2131165497;

    public static int dp_286 = 2131165498;

    public static int dp_287 = 2131165499;

    public static int dp_288 = 2131165500;

    public static int dp_289 = 2131165501;

    public static int dp_29 = 2131165502;

    public static int dp_290 = 2131165503;

    public static int dp_291 = 2131165504;

    public static int dp_292 = 2131165505;

    public static int dp_293 = 2131165506;

    public static int dp_294 = 2131165507;

    public static int dp_295 = 2131165508;

    public static int dp_296 = 2131165509;

    public static int dp_297 = 2131165510;

    public static int dp_298 = 2131165511;

    public static int dp_299 = 2131165512;

    public static int dp_2_5 = 2131165513;

    public static int dp_3 = 2131165514;

    public static int dp_30 = 2131165515;

    public static int dp_300 = 2131165516;

    public static int dp_301 = 2131165517;

    public static int dp_302 = 2131165518;

    public static int dp_303 = 2131165519;

    public static int dp_304 = 2131165520;

    public static int dp_305 = 2131165521;

    public static int dp_306 = 2131165522;

    public static int dp_307 = 2131165523;

    public static int dp_308 = 2131165524;

    public static int dp_309 = 2131165525;

    public static int dp_31 = 2131165526;

    public static int dp_310 = 2131165527;

    public static int dp_311 = 2131165528;

    public static int dp_312 = 2131165529;

    public static int dp_313 = 2131165530;

    public static int dp_314 = 2131165531;

    public static int dp_315 = 2131165532;

    public static int dp_316 = 2131165533;

    public static int dp_317 = 2131165534;

    public static int dp_318 = 2131165535;

    public static int dp_319 = 2131165536;

    public static int dp_32 = 2131165537;

    public static int dp_320 = 2131165538;

    public static int dp_321 = 2131165539;

    public static int dp_322 = 2131165540;

    public static int dp_323 = 2131165541;

    public static int dp_324 = 2131165542;

    public static int dp_325 = 2131165543;

    public static int dp_326 = 2131165544;

    public static int dp_327 = 2131165545;

    public static int dp_328 = 2131165546;

    public static int dp_329 = 2131165547;

    public static int dp_33 = 2131165548;

    public static int dp_330 = 2131165549;

    public static int dp_331 = 2131165550;

    public static int dp_332 = 2131165551;

    public static int dp_333 = 2131165552;

    public static int dp_334 = 2131165553;

    public static int dp_335 = 2131165554;

    public static int dp_336 = 2131165555;

    public static int dp_337 = 2131165556;

    public static int dp_338 = 2131165557;

    public static int dp_339 = 2131165558;

    public static int dp_34 = 2131165559;

    public static int dp_340 = 2131165560;

    public static int dp_341 = 2131165561;

    public static int dp_342 = 2131165562;

    public static int dp_343 = 2131165563;

    public static int dp_344 = 2131165564;

    public static int dp_345 = 2131165565;

    public static int dp_346 = 2131165566;

    public static int dp_347 = 2131165567;

    public static int dp_348 = 2131165568;

    public static int dp_349 = 2131165569;

    public static int dp_35 = 2131165570;

    public static int dp_350 = 2131165571;

    public static int dp_351 = 2131165572;

    public static int dp_352 = 2131165573;

    public static int dp_353 = 2131165574;

    public static int dp_354 = 2131165575;

    public static int dp_355 = 2131165576;

    public static int dp_356 = 2131165577;

    public static int dp_357 = 2131165578;

    public static int dp_358 = 2131165579;

    public static int dp_359 = 2131165580;

    public static int dp_36 = 2131165581;

    public static int dp_360 = 2131165582;

    public static int dp_365 = 2131165583;

    public static int dp_37 = 2131165584;

    public static int dp_370 = 2131165585;

    public static int dp_38 = 2131165586;

    public static int dp_39 = 2131165587;

    public static int dp_3_5 = 2131165588;

    public static int dp_4 = 2131165589;

    public static int dp_40 = 2131165590;

    public static int dp_400 = 2131165591;

    public static int dp_41 = 2131165592;

    public static int dp_410 = 2131165593;

    public static int dp_42 = 2131165594;

    public static int dp_422 = 2131165595;

    public static int dp_43 = 2131165596;

    public static int dp_44 = 2131165597;

    public static int dp_45 = 2131165598;

    public static int dp_46 = 2131165599;

    public static int dp_47 = 2131165600;

    public static int dp_472 = 2131165601;

    public static int dp_48 = 2131165602;

    public static int dp_49 = 2131165603;

    public static int dp_4_5 = 2131165604;

    public static int dp_5 = 2131165605;

    public static int dp_50 = 2131165606;

    public static int dp_500 = 2131165607;

    public static int dp_51 = 2131165608;

    public static int dp_52 = 2131165609;

    public static int dp_53 = 2131165610;

    public static int dp_54 = 2131165611;

    public static int dp_55 = 2131165612;

    public static int dp_56 = 2131165613;

    public static int dp_57 = 2131165614;

    public static int dp_58 = 2131165615;

    public static int dp_59 = 2131165616;

    public static int dp_6 = 2131165617;

    public static int dp_60 = 2131165618;

    public static int dp_600 = 2131165619;

    public static int dp_61 = 2131165620;

    public static int dp_62 = 2131165621;

    public static int dp_63 = 2131165622;

    public static int dp_64 = 2131165623;

    public static int dp_640 = 2131165624;

    public static int dp_65 = 2131165625;

    public static int dp_66 = 2131165626;

    public static int dp_67 = 2131165627;

    public static int dp_68 = 2131165628;

    public static int dp_69 = 2131165629;

    public static int dp_7 = 2131165630;

    public static int dp_70 = 2131165631;

    public static int dp_71 = 2131165632;

    public static int dp_72 = 2131165633;

    public static int dp_720 = 2131165634;

    public static int dp_73 = 2131165635;

    public static int dp_74 = 2131165636;

    public static int dp_75 = 2131165637;

    public static int dp_76 = 2131165638;

    public static int dp_77 = 2131165639;

    public static int dp_78 = 2131165640;

    public static int dp_79 = 2131165641;

    public static int dp_8 = 2131165642;

    public static int dp_80 = 2131165643;

    public static int dp_81 = 2131165644;

    public static int dp_82 = 2131165645;

    public static int dp_83 = 2131165646;

    public static int dp_84 = 2131165647;

    public static int dp_85 = 2131165648;

    public static int dp_86 = 2131165649;

    public static int dp_87 = 2131165650;

    public static int dp_88 = 2131165651;

    public static int dp_89 = 2131165652;

    public static int dp_9 = 2131165653;

    public static int dp_90 = 2131165654;

    public static int dp_91 = 2131165655;

    public static int dp_92 = 2131165656;

    public static int dp_93 = 2131165657;

    public static int dp_94 = 2131165658;

    public static int dp_95 = 2131165659;

    public static int dp_96 = 2131165660;

    public static int dp_97 = 2131165661;

    public static int dp_98 = 2131165662;

    public static int dp_99 = 2131165663;

    public static int dp_m_1 = 2131165664;

    public static int dp_m_10 = 2131165665;

    public static int dp_m_12 = 2131165666;

    public static int dp_m_2 = 2131165667;

    public static int dp_m_20 = 2131165668;

    public static int dp_m_30 = 2131165669;

    public static int dp_m_5 = 2131165670;

    public static int dp_m_60 = 2131165671;

    public static int dp_m_8 = 2131165672;

    public static int sp_10 = 2131165780;

    public static int sp_11 = 2131165781;

    public static int sp_12 = 2131165782;

    public static int sp_13 = 2131165783;

    public static int sp_14 = 2131165784;

    public static int sp_15 = 2131165785;

    public static int sp_16 = 2131165786;

    public static int sp_17 = 2131165787;

    public static int sp_18 = 2131165788;

    public static int sp_19 = 2131165789;

    public static int sp_20 = 2131165790;

    public static int sp_21 = 2131165791;

    public static int sp_22 = 2131165792;

    public static int sp_23 = 2131165793;

    public static int sp_24 = 2131165794;

    public static int sp_25 = 2131165795;

    public static int sp_28 = 2131165796;

    public static int sp_30 = 2131165797;

    public static int sp_32 = 2131165798;

    public static int sp_34 = 2131165799;

    public static int sp_36 = 2131165800;

    public static int sp_38 = 2131165801;

    public static int sp_40 = 2131165802;

    public static int sp_42 = 2131165803;

    public static int sp_48 = 2131165804;

    public static int sp_6 = 2131165805;

    public static int sp_7 = 2131165806;

    public static int sp_8 = 2131165807;

    public static int sp_9 = 2131165808;
  }

  public static final class drawable {
    private drawable() {}

    public static int cx_agree_check2 = 2131230834;

    public static int cx_agree_uncheck = 2131230835;

    public static int cx_arrow = 2131230836;

    public static int cx_arrow_down_img = 2131230837;

    public static int cx_arrow_up_img = 2131230838;

    public static int cx_back_img = 2131230839;

    public static int cx_back_whit_icon = 2131230840;

    public static int cx_back_white_right_icon = 2131230841;

    public static int cx_background_img = 2131230842;

    public static int cx_button_blue_img = 2131230843;

    public static int cx_button_blue_style_radius = 2131230844;

    public static int cx_button_gray_style_radius = 2131230845;

    public static int cx_button_orange_img = 2131230846;

    public static int cx_button_orange_style_radius = 2131230847;

    public static int cx_card_name_img = 2131230848;

    public static int cx_card_num_img = 2131230849;

    public static int cx_checkbox_black_style = 2131230850;

    public static int cx_close_img = 2131230851;

    public static int cx_close_white = 2131230852;

    public static int cx_divider_bg = 2131230853;

    public static int cx_edit_blue_style_radius = 2131230854;

    public static int cx_edit_style_radius = 2131230855;

    public static int cx_edit_text_bkg_img = 2131230856;

    public static int cx_edit_text_down_img = 2131230857;

    public static int cx_edit_text_pwd_img = 2131230858;

    public static int cx_edit_text_top_img = 2131230859;

    public static int cx_edit_text_user_img = 2131230860;

    public static int cx_float_dot_hide = 2131230861;

    public static int cx_float_dot_normal = 2131230862;

    public static int cx_float_hide = 2131230863;

    public static int cx_float_normal = 2131230864;

    public static int cx_getmsg_radius = 2131230865;

    public static int cx_head_portrait_circular_view = 2131230866;

    public static int cx_input_style_radius = 2131230867;

    public static int cx_login_suc_icon = 2131230868;

    public static int cx_main_white_radius = 2131230869;

    public static int cx_msgcode_edit_radius = 2131230870;

    public static int cx_next_white = 2131230871;

    public static int cx_no_message_data = 2131230872;

    public static int cx_null_account = 2131230873;

    public static int cx_orange_bg = 2131230874;

    public static int cx_pay_channel_zfb_land = 2131230875;

    public static int cx_phone_img = 2131230876;

    public static int cx_phone_orange_img = 2131230877;

    public static int cx_process_icon = 2131230878;

    public static int cx_progress_drawable = 2131230879;

    public static int cx_question_white = 2131230881;

    public static int cx_red_pop = 2131230882;

    public static int cx_return_white = 2131230883;

    public static int cx_selector_dialog_btn_bg = 2131230884;

    public static int cx_selector_orange_5radius = 2131230885;

    public static int cx_selector_orange_cancel_radius = 2131230886;

    public static int cx_service_img = 2131230887;

    public static int cx_shape_fastjoin_bg = 2131230888;

    public static int cx_shape_login_suc_toast_view = 2131230889;

    public static int cx_shape_red_dot_7_view = 2131230890;

    public static int cx_shape_use_center_home_menu_bg = 2131230891;

    public static int cx_shape_white_radius_bg = 2131230892;

    public static int cx_spinner_arrow_selector = 2131230893;

    public static int cx_spinner_bg = 2131230894;

    public static int cx_textview_style_radius = 2131230895;

    public static int cx_update_white_style_radius = 2131230896;

    public static int cx_user_center_authentication = 2131230897;

    public static int cx_user_center_change_pwd = 2131230898;

    public static int cx_user_center_message = 2131230899;

    public static int cx_user_center_security = 2131230900;

    public static int cx_user_center_selector = 2131230901;

    public static int cx_user_center_server = 2131230902;

    public static int cx_user_center_we_chat = 2131230903;

    public static int cx_user_def_head = 2131230904;

    public static int cx_vercode_img = 2131230905;

    public static int cx_view_bg = 2131230906;

    public static int cx_welcome_title_bg = 2131230907;

    public static int ly_color_282828 = 2131231023;

    public static int ly_color_3b3b3b = 2131231024;

    public static int ly_color_cc2d2d = 2131231025;

    public static int ly_color_ff3c3c = 2131231026;
  }

  public static final class id {
    private id() {}

    public static int ConstraintLayout = 2131296258;

    public static int acPwdChangeUCFgAccount = 2131296267;

    public static int acPwdChangeUCFgAccountLabel = 2131296268;

    public static int acPwdChangeUCFgBack = 2131296269;

    public static int acPwdChangeUCFgCodeInput = 2131296270;

    public static int acPwdChangeUCFgGetCode = 2131296271;

    public static int acPwdChangeUCFgNext = 2131296272;

    public static int acPwdChangeUCFgPhone = 2131296273;

    public static int acPwdChangeUCFgTelType = 2131296274;

    public static int acPwdChangeUCFgTelTypeResult = 2131296275;

    public static int acSecurityUCFgBack = 2131296276;

    public static int acSecurityUCFgBindPhone = 2131296277;

    public static int acSecurityUCFgBindPhoneSetting = 2131296278;

    public static int acSecurityUCFgImg1 = 2131296279;

    public static int acSecurityUCFgImg2 = 2131296280;

    public static int acSecurityUCFgPwdPhone = 2131296281;

    public static int acSecurityUCFgPwdPhoneSetting = 2131296282;

    public static int acSecurityUCFgQuestion = 2131296283;

    public static int accountLoginFgAgreeCheck = 2131296318;

    public static int accountLoginFgAgreeLayout = 2131296319;

    public static int accountLoginFgAgreement = 2131296320;

    public static int accountLoginFgPolicy = 2131296321;

    public static int accountLoginFgVisitor = 2131296322;

    public static int accountRegFgAccountInput = 2131296323;

    public static int accountRegFgAgreeCheck = 2131296324;

    public static int accountRegFgAgreement = 2131296325;

    public static int accountRegFgBack = 2131296326;

    public static int accountRegFgNext = 2131296327;

    public static int accountRegFgPolicy = 2131296328;

    public static int accountRegFgPwdInput = 2131296329;

    public static int accountRetrievalFgAccountList = 2131296330;

    public static int accountRetrievalFgBack = 2131296331;

    public static int accountRetrievalFgNoAccountTel = 2131296332;

    public static int accountRetrievalFgNoImg = 2131296333;

    public static int accountRetrievalFgPhone = 2131296334;

    public static int accountRetrievalFgPhoneLogin = 2131296335;

    public static int accountRetrievalFgProgress = 2131296336;

    public static int accountRetrievalItemAccount = 2131296337;

    public static int accountRetrievalItemChange = 2131296338;

    public static int accountRetrievalItemCopy = 2131296339;

    public static int accountRetrievalItemLastTime = 2131296340;

    public static int accountRetrievalItemView = 2131296341;

    public static int approvedFgScroll = 2131296371;

    public static int approvedFgTips = 2131296372;

    public static int autResultUCFgAgain = 2131296375;

    public static int autResultUCFgBack = 2131296376;

    public static int autResultUCFgIdCard = 2131296377;

    public static int autResultUCFgName = 2131296378;

    public static int autResultUCFgState = 2131296379;

    public static int autUCFgBack = 2131296380;

    public static int autUCFgIdCardInput = 2131296381;

    public static int autUCFgNameInput = 2131296382;

    public static int autUCFgNameTips = 2131296383;

    public static int autUCFgSubmit = 2131296384;

    public static int bindAccountTwoUCFgAccountInput = 2131296395;

    public static int bindAccountTwoUCFgBack = 2131296396;

    public static int bindAccountTwoUCFgBind = 2131296397;

    public static int bindAccountTwoUCFgCommitInput = 2131296398;

    public static int bindAccountTwoUCFgPwdInput = 2131296399;

    public static int bindAccountUCFgBack = 2131296400;

    public static int bindAccountUCFgCodeInput = 2131296401;

    public static int bindAccountUCFgGetCode = 2131296402;

    public static int bindAccountUCFgNext = 2131296403;

    public static int bindAccountUCFgPhoneInput = 2131296404;

    public static int bindAccountUCFgTelType = 2131296405;

    public static int bindAccountUCFgTelTypeResult = 2131296406;

    public static int bindPhoneUCFgBack = 2131296407;

    public static int bindPhoneUCFgCodeInput = 2131296408;

    public static int bindPhoneUCFgGetCode = 2131296409;

    public static int bindPhoneUCFgOk = 2131296410;

    public static int bindPhoneUCFgPhoneInput = 2131296411;

    public static int bindPhoneUCFgTitle = 2131296412;

    public static int boundUCFgBack = 2131296416;

    public static int boundUCFgChangeBind = 2131296417;

    public static int boundUCFgMessages = 2131296418;

    public static int boundUCFgTel = 2131296419;

    public static int boundUCFgTitle = 2131296420;

    public static int button = 2131296429;

    public static int changeBindPhoneUCFgAccount = 2131296440;

    public static int changeBindPhoneUCFgBack = 2131296441;

    public static int changeBindPhoneUCFgCodeInput = 2131296442;

    public static int changeBindPhoneUCFgGetCode = 2131296443;

    public static int changeBindPhoneUCFgNext = 2131296444;

    public static int changeBindPhoneUCFgTel = 2131296445;

    public static int changeBindPhoneUCFgTitle = 2131296446;

    public static int changePwdUCFgAccountLogin = 2131296447;

    public static int changePwdUCFgBack = 2131296448;

    public static int changePwdUCFgPhoneLogin = 2131296449;

    public static int commitChangePwdUcFgBack = 2131296462;

    public static int commitChangePwdUcFgCommitInput = 2131296463;

    public static int commitChangePwdUcFgOk = 2131296464;

    public static int commitChangePwdUcFgPwdInput = 2131296465;

    public static int constraintLayout = 2131296467;

    public static int constraintLayout10 = 2131296468;

    public static int constraintLayout11 = 2131296469;

    public static int constraintLayout12 = 2131296470;

    public static int constraintLayout13 = 2131296471;

    public static int constraintLayout14 = 2131296472;

    public static int constraintLayout15 = 2131296473;

    public static int constraintLayout16 = 2131296474;

    public static int constraintLayout17 = 2131296475;

    public static int constraintLayout18 = 2131296476;

    public static int constraintLayout19 = 2131296477;

    public static int constraintLayout2 = 2131296478;

    public static int constraintLayout3 = 2131296479;

    public static int constraintLayout4 = 2131296480;

    public static int constraintLayout5 = 2131296481;

    public static int constraintLayout6 = 2131296482;

    public static int constraintLayout7 = 2131296483;

    public static int constraintLayout8 = 2131296484;

    public static int constraintLayout9 = 2131296485;

    public static int customDialogCancel = 2131296516;

    public static int customDialogContent = 2131296517;

    public static int customDialogImg = 2131296518;

    public static int customDialogLine = 2131296519;

    public static int customDialogSubmit = 2131296520;

    public static int customDialogTitle = 2131296521;

    public static int cx_activity_oauth_img_back = 2131296524;

    public static int cx_activity_oauth_img_services = 2131296525;

    public static int cx_activity_oauth_tv_sms = 2131296526;

    public static int cx_activity_scan_code_img = 2131296527;

    public static int cx_agreement_agree = 2131296528;

    public static int cx_approve_msg = 2131296529;

    public static int cx_content_container = 2131296530;

    public static int cx_fragment_account_bt_login = 2131296531;

    public static int cx_fragment_account_et_name = 2131296532;

    public static int cx_fragment_account_et_pwd = 2131296533;

    public static int cx_fragment_account_img_list = 2131296534;

    public static int cx_fragment_account_tv_forgetpwd = 2131296535;

    public static int cx_fragment_account_tv_phone = 2131296536;

    public static int cx_fragment_approved_et_name = 2131296537;

    public static int cx_fragment_fast_phone_bt_login = 2131296538;

    public static int cx_fragment_fast_phone_cb_state = 2131296539;

    public static int cx_fragment_fast_phone_tv_messages = 2131296540;

    public static int cx_fragment_fast_phone_tv_sms = 2131296541;

    public static int cx_fragment_fastjoin_bt_account = 2131296542;

    public static int cx_fragment_fastjoin_bt_fastphone = 2131296543;

    public static int cx_fragment_fastjoin_tv_service = 2131296544;

    public static int cx_fragment_img_back = 2131296545;

    public static int cx_fragment_img_services = 2131296546;

    public static int cx_fragment_login_phone_tv_change = 2131296547;

    public static int cx_fragment_login_phone_tv_forgetpwd = 2131296548;

    public static int cx_fragment_login_phone_view_pwd = 2131296549;

    public static int cx_fragment_login_phone_view_vercode = 2131296550;

    public static int cx_left_dismiss_img = 2131296551;

    public static int cx_left_framelayout = 2131296552;

    public static int cx_left_root_layout = 2131296553;

    public static int cx_main_view = 2131296554;

    public static int cx_notch_container = 2131296555;

    public static int cx_pw_accountlist_review = 2131296556;

    public static int cx_pwd_title = 2131296557;

    public static int cx_right_dismiss_img = 2131296558;

    public static int cx_right_framelayout = 2131296559;

    public static int cx_right_root_layout = 2131296560;

    public static int cx_update_notice_button_close = 2131296561;

    public static int cx_update_notice_button_success = 2131296562;

    public static int cx_update_notice_ctrl = 2131296563;

    public static int cx_update_notice_line = 2131296564;

    public static int cx_update_notice_textClick_service = 2131296565;

    public static int cx_update_notice_title = 2131296566;

    public static int editText2 = 2131296600;

    public static int fastJoinFgContentLayout = 2131296612;

    public static int fastJoinFgProgress = 2131296613;

    public static int forgetAccountFgBack = 2131296619;

    public static int forgetAccountFgCodeInput = 2131296620;

    public static int forgetAccountFgGetCode = 2131296621;

    public static int forgetAccountFgNext = 2131296622;

    public static int forgetAccountFgPhoneInput = 2131296623;

    public static int forgetPwdOneFgAccountInput = 2131296624;

    public static int forgetPwdOneFgBack = 2131296625;

    public static int forgetPwdOneFgForgetAccount = 2131296626;

    public static int forgetPwdOneFgNext = 2131296627;

    public static int forgetPwdThreeFgAccount = 2131296628;

    public static int forgetPwdThreeFgBack = 2131296629;

    public static int forgetPwdThreeFgCommitInput = 2131296630;

    public static int forgetPwdThreeFgOk = 2131296631;

    public static int forgetPwdThreeFgPwdInput = 2131296632;

    public static int forgetPwdTwoFgAccount = 2131296633;

    public static int forgetPwdTwoFgAccountLabel = 2131296634;

    public static int forgetPwdTwoFgBack = 2131296635;

    public static int forgetPwdTwoFgCodeInput = 2131296636;

    public static int forgetPwdTwoFgGetCode = 2131296637;

    public static int forgetPwdTwoFgNext = 2131296638;

    public static int forgetPwdTwoFgPhone = 2131296639;

    public static int forgetPwdTwoFgTelType = 2131296640;

    public static int forgetPwdTwoFgTelTypeResult = 2131296641;

    public static int guideline = 2131296651;

    public static int guideline2 = 2131296652;

    public static int guideline3 = 2131296653;

    public static int homeUCFgUserName = 2131296656;

    public static int homeUCFgVisitor = 2131296657;

    public static int imageView = 2131296667;

    public static int imageView3 = 2131296668;

    public static int linearLayout = 2131296689;

    public static int linearLayout10 = 2131296690;

    public static int linearLayout2 = 2131296691;

    public static int linearLayout3 = 2131296692;

    public static int linearLayout4 = 2131296693;

    public static int linearLayout5 = 2131296694;

    public static int linearLayout6 = 2131296695;

    public static int linearLayout7 = 2131296696;

    public static int loginAccountFgFastReg = 2131296705;

    public static int loginPhoneFgAgreeCheck = 2131296706;

    public static int loginPhoneFgAgreeLayout = 2131296707;

    public static int loginPhoneFgAgreement = 2131296708;

    public static int loginPhoneFgGetCode = 2131296709;

    public static int loginPhoneFgPolicy = 2131296710;

    public static int loginPhoneFgPwdInput = 2131296711;

    public static int loginSucToastName = 2131296712;

    public static int messageInfoUCContent = 2131296717;

    public static int messageInfoUCDelete = 2131296718;

    public static int messageInfoUCFgBack = 2131296719;

    public static int messageInfoUCTime = 2131296720;

    public static int messageInfoUCTitle = 2131296721;

    public static int messageUCFgBack = 2131296722;

    public static int messageUCFgDataList = 2131296723;

    public static int messageUCFgNoDataImg = 2131296724;

    public static int messageUCFgNoDataTxt = 2131296725;

    public static int myMessageItemContent = 2131296732;

    public static int myMessageItemState = 2131296733;

    public static int myMessageItemTime = 2131296734;

    public static int myMessageItemTitle = 2131296735;

    public static int myselfUCFgAccount = 2131296736;

    public static int myselfUCFgAccountID = 2131296737;

    public static int myselfUCFgBack = 2131296738;

    public static int myselfUCFgCopyID = 2131296739;

    public static int myselfUCFgDeviceID = 2131296740;

    public static int myselfUCFgHead = 2131296741;

    public static int myselfUCFgIdentity = 2131296742;

    public static int myselfUCFgPolicy = 2131296743;

    public static int myselfUCFgSwitchAccount = 2131296744;

    public static int myselfUCFgUserAgreement = 2131296745;

    public static int nestedScrollView = 2131296750;

    public static int nestedScrollView6 = 2131296751;

    public static int paymentMethodAcClose = 2131296785;

    public static int paymentMethodAcLabel = 2131296786;

    public static int paymentMethodAcList = 2131296787;

    public static int paymentMethodAcPrice = 2131296788;

    public static int paymentMethodItemImg = 2131296789;

    public static int paymentMethodItemName = 2131296790;

    public static int paymentMethodItemNext = 2131296791;

    public static int paymentMethodItemTips = 2131296792;

    public static int phoneChangePwdUCFgBack = 2131296795;

    public static int phoneChangePwdUCFgCodeInput = 2131296796;

    public static int phoneChangePwdUCFgGetCode = 2131296797;

    public static int phoneChangePwdUCFgNext = 2131296798;

    public static int phoneChangePwdUCFgTel = 2131296799;

    public static int policyAffirmsFgAgree = 2131296800;

    public static int policyAffirmsFgCancel = 2131296801;

    public static int policyAffirmsFgContent = 2131296802;

    public static int policyAffirmsFgLine1 = 2131296803;

    public static int policyAffirmsFgLine2 = 2131296804;

    public static int policyAffirmsFgTitle = 2131296805;

    public static int relativeLayout = 2131296818;

    public static int reminderFgCancel = 2131296819;

    public static int reminderFgLine1 = 2131296820;

    public static int reminderFgLine2 = 2131296821;

    public static int reminderFgReflection = 2131296822;

    public static int reminderFgTips = 2131296823;

    public static int reminderFgTitle = 2131296824;

    public static int root_drawerlayout = 2131296866;

    public static int settingPwdFgEnterGame = 2131296889;

    public static int settingPwdFgInput = 2131296890;

    public static int settingPwdFgOk = 2131296891;

    public static int settingPwdFgTitle = 2131296892;

    public static int spinnerPhoneMenuPhone = 2131297273;

    public static int spinnerPhoneMenuSecure = 2131297274;

    public static int splashAcContent = 2131297275;

    public static int switchClientFg = 2131297303;

    public static int switchClientFgBack = 2131297304;

    public static int switchClientFgCodeInput = 2131297305;

    public static int switchClientFgCodeLayout = 2131297306;

    public static int switchClientFgGetCode = 2131297307;

    public static int switchClientFgLogin = 2131297308;

    public static int switchClientFgService = 2131297309;

    public static int switchClientFgTelInput = 2131297310;

    public static int switchClientFgTitle = 2131297311;

    public static int switchTipsFgContent = 2131297312;

    public static int switchTipsFgDownload = 2131297313;

    public static int switchTipsFgTitle = 2131297314;

    public static int textView10 = 2131297333;

    public static int textView11 = 2131297334;

    public static int textView12 = 2131297335;

    public static int textView16 = 2131297336;

    public static int textView17 = 2131297337;

    public static int textView18 = 2131297338;

    public static int textView19 = 2131297339;

    public static int textView20 = 2131297340;

    public static int textView21 = 2131297341;

    public static int textView22 = 2131297342;

    public static int textView24 = 2131297343;

    public static int textView26 = 2131297344;

    public static int textView27 = 2131297345;

    public static int textView28 = 2131297346;

    public static int textView29 = 2131297347;

    public static int textView30 = 2131297348;

    public static int textView6 = 2131297349;

    public static int textView7 = 2131297350;

    public static int textView8 = 2131297351;

    public static int userAgreementFgContent = 2131297397;

    public static int userAgreementFgOk = 2131297398;

    public static int userAgreementFgProgress = 2131297399;

    public static int userAgreementUCFgBack = 2131297400;

    public static int userAgreementUCFgContent = 2131297401;

    public static int userAgreementUCFgProgress = 2131297402;

    public static int userAgreementUCFgTitle = 2131297403;

    public static int userCenterHomeFgMenus = 2131297404;

    public static int userCenterHomeFgUserInfo = 2131297405;

    public static int userCenterMenuItemDot = 2131297406;

    public static int userCenterMenuItemImg = 2131297407;

    public static int userCenterMenuItemInfo = 2131297408;

    public static int view2 = 2131297411;

    public static int view3 = 2131297412;

    public static int view4 = 2131297413;

    public static int view5 = 2131297414;

    public static int view6 = 2131297415;

    public static int view7 = 2131297416;

    public static int view8 = 2131297417;

    public static int webFgDetermine = 2131297425;

    public static int webFgLine1 = 2131297426;

    public static int webFgLine2 = 2131297427;

    public static int webFgTitle = 2131297428;

    public static int webFgWebView = 2131297429;

    public static int webViewItem = 2131297430;

    public static int webViewTitle = 2131297431;

    public static int webViewUCFgBack = 2131297432;

    public static int webViewUCFgTitle = 2131297433;

    public static int webViewUCFgWebView = 2131297434;
  }

  public static final class layout {
    private layout() {}

    public static int activity_chu_xin_splash = 2131492892;

    public static int cx_activity_main_layout = 2131492902;

    public static int cx_activity_notch_base = 2131492903;

    public static int cx_activity_oauth_login_layout = 2131492904;

    public static int cx_activity_payment_method_layout = 2131492905;

    public static int cx_activity_scan_code_layout = 2131492906;

    public static int cx_activity_usercenter_layout = 2131492907;

    public static int cx_activity_web_protocol_layout = 2131492908;

    public static int cx_dialog_custom_layout = 2131492909;

    public static int cx_fragment_account_reg_layout = 2131492910;

    public static int cx_fragment_account_retrieval_layout = 2131492911;

    public static int cx_fragment_approved_layout = 2131492912;

    public static int cx_fragment_fast_join_layout = 2131492913;

    public static int cx_fragment_fast_phone_layout = 2131492914;

    public static int cx_fragment_forget_account_layout = 2131492915;

    public static int cx_fragment_forget_pwd_one_layout = 2131492916;

    public static int cx_fragment_forget_pwd_three_layout = 2131492917;

    public static int cx_fragment_forget_pwd_two_layout = 2131492918;

    public static int cx_fragment_login_account_layout = 2131492919;

    public static int cx_fragment_login_phone_layout = 2131492920;

    public static int cx_fragment_login_phone_setpwd_layout = 2131492921;

    public static int cx_fragment_notice_layout = 2131492922;

    public static int cx_fragment_uc_change_bind_phone_layout = 2131492923;

    public static int cx_fragment_uc_change_pwd_layout = 2131492924;

    public static int cx_fragment_user_agreement_layout = 2131492925;

    public static int cx_fragment_user_center_ac_pwd_change_layout = 2131492926;

    public static int cx_fragment_user_center_ac_security_layout = 2131492927;

    public static int cx_fragment_user_center_aut_result_layout = 2131492928;

    public static int cx_fragment_user_center_authentication_layout = 2131492929;

    public static int cx_fragment_user_center_bind_account_one_layout = 2131492930;

    public static int cx_fragment_user_center_bind_account_two_layout = 2131492931;

    public static int cx_fragment_user_center_bind_phone_layout = 2131492932;

    public static int cx_fragment_user_center_bound_layout = 2131492933;

    public static int cx_fragment_user_center_change_pwd_layout = 2131492934;

    public static int cx_fragment_user_center_home_layout = 2131492935;

    public static int cx_fragment_user_center_message_info_layout = 2131492936;

    public static int cx_fragment_user_center_message_layout = 2131492937;

    public static int cx_fragment_user_center_myself_layout = 2131492938;

    public static int cx_fragment_user_center_phone_change_pwd_layout = 2131492939;

    public static int cx_fragment_user_center_user_agreement_layout = 2131492940;

    public static int cx_fragment_user_center_web_view_layout = 2131492941;

    public static int cx_item_account_retrieval_view = 2131492942;

    public static int cx_item_my_message_view = 2131492943;

    public static int cx_item_payment_method_view = 2131492944;

    public static int cx_item_user_center_menu_view = 2131492945;

    public static int cx_popupwindow_accountlist_layout = 2131492946;

    public static int cx_popupwindow_accountlist_layout_item = 2131492947;

    public static int cx_proress_dialog_layout = 2131492948;

    public static int cx_toast_login_layout = 2131492949;

    public static int fragment_chu_xin_bind_phone = 2131492954;

    public static int fragment_chu_xin_policy_affirms = 2131492955;

    public static int fragment_chu_xin_reminder = 2131492956;

    public static int fragment_chu_xin_switch_tips = 2131492957;

    public static int fragment_chu_xin_web = 2131492958;
  }

  public static final class menu {
    private menu() {}

    public static int cx_spinner_phone_menu = 2131558400;
  }

  public static final class string {
    private string() {}

    public static int cx_account_bind_phone = 2131755093;

    public static int cx_account_bind_title = 2131755094;

    public static int cx_account_bind_type = 2131755095;

    public static int cx_account_content = 2131755096;

    public static int cx_account_login = 2131755097;

    public static int cx_account_retrieval_content3 = 2131755098;

    public static int cx_account_retrieval_content_no = 2131755099;

    public static int cx_account_retrieval_content_yes = 2131755100;

    public static int cx_account_retrieval_title = 2131755101;

    public static int cx_agree = 2131755102;

    public static int cx_agreement_title = 2131755103;

    public static int cx_approve_cardName = 2131755104;

    public static int cx_approve_cardNum = 2131755105;

    public static int cx_approve_cardSubmit = 2131755106;

    public static int cx_approve_content = 2131755107;

    public static int cx_approve_content_tips = 2131755108;

    public static int cx_approve_content_tips2 = 2131755109;

    public static int cx_approve_repeat = 2131755110;

    public static int cx_approve_title = 2131755111;

    public static int cx_bind = 2131755112;

    public static int cx_bind_no = 2131755113;

    public static int cx_button_cancel = 2131755114;

    public static int cx_button_login = 2131755115;

    public static int cx_button_sure = 2131755116;

    public static int cx_change_bind = 2131755117;

    public static int cx_change_bind_phone_title = 2131755118;

    public static int cx_change_pwd = 2131755119;

    public static int cx_click_download = 2131755120;

    public static int cx_code_init_err = 2131755121;

    public static int cx_code_init_succ = 2131755122;

    public static int cx_code_no_init = 2131755123;

    public static int cx_code_no_login = 2131755124;

    public static int cx_code_order_err = 2131755125;

    public static int cx_code_param_err = 2131755126;

    public static int cx_contract = 2131755127;

    public static int cx_fast_register = 2131755128;

    public static int cx_forgent_account_content = 2131755129;

    public static int cx_forgent_account_content2 = 2131755130;

    public static int cx_forgent_account_tips = 2131755131;

    public static int cx_forgent_pwd_title = 2131755132;

    public static int cx_forget_pwd_verification_type = 2131755133;

    public static int cx_input_new_pwd_again_hint = 2131755134;

    public static int cx_input_new_pwd_hint = 2131755135;

    public static int cx_input_phone_hint = 2131755136;

    public static int cx_input_pwd_again_hint = 2131755137;

    public static int cx_next_step = 2131755138;

    public static int cx_no_account_tips = 2131755139;

    public static int cx_pay_channel_money = 2131755140;

    public static int cx_pay_channel_money_flag = 2131755141;

    public static int cx_pay_channel_pay_type = 2131755142;

    public static int cx_pay_channel_scan_title = 2131755143;

    public static int cx_pay_channel_title = 2131755144;

    public static int cx_pay_channel_title2 = 2131755145;

    public static int cx_phone_account_login = 2131755146;

    public static int cx_phone_account_pwd = 2131755147;

    public static int cx_phone_bind = 2131755148;

    public static int cx_phone_code_get = 2131755149;

    public static int cx_phone_code_hint = 2131755150;

    public static int cx_phone_content_tips = 2131755151;

    public static int cx_phone_content_tips2 = 2131755152;

    public static int cx_phone_fastlogin_visitor_go = 2131755153;

    public static int cx_phone_login = 2131755154;

    public static int cx_phone_login_tips = 2131755155;

    public static int cx_phone_number_content = 2131755156;

    public static int cx_phone_quick_login = 2131755157;

    public static int cx_phone_sp = 2131755158;

    public static int cx_policy_affirms = 2131755159;

    public static int cx_policy_affirms2 = 2131755160;

    public static int cx_refuse = 2131755161;

    public static int cx_regist_messages = 2131755162;

    public static int cx_regist_messages_agreement = 2131755163;

    public static int cx_regist_name_hint = 2131755164;

    public static int cx_regist_pwd_hint = 2131755165;

    public static int cx_regist_title = 2131755166;

    public static int cx_register_messages_and = 2131755167;

    public static int cx_register_messages_policy = 2131755168;

    public static int cx_server_error = 2131755169;

    public static int cx_set_pwd_content = 2131755170;

    public static int cx_set_pwd_title = 2131755171;

    public static int cx_set_pwd_wait = 2131755172;

    public static int cx_sp_phone_hint = 2131755173;

    public static int cx_switch_client_finish = 2131755174;

    public static int cx_switch_client_tips = 2131755175;

    public static int cx_tips = 2131755176;

    public static int cx_tips_messages = 2131755177;

    public static int cx_tips_messages2 = 2131755178;

    public static int cx_tips_now = 2131755179;

    public static int cx_tips_quit = 2131755180;

    public static int cx_update_title = 2131755181;

    public static int cx_user_bind = 2131755182;

    public static int cx_user_security_title = 2131755183;

    public static int cx_v3_account_regex = 2131755184;

    public static int cx_v3_id_card_regex = 2131755185;

    public static int cx_v3_login_quick_phone_toast = 2131755186;

    public static int cx_v3_pwd_regex = 2131755187;

    public static int cx_v3_uncheck_agreement = 2131755188;

    public static int cx_zhichi_appkey = 2131755189;

    public static int hello_blank_fragment = 2131755205;
  }

  public static final class style {
    private style() {}

    public static int AnimationFromTop = 2131820550;

    public static int BaseUnityTheme = 2131820709;

    public static int Transparent = 2131820844;

    public static int appLightTheme = 2131820921;

    public static int cxWebProtocolActivity = 2131820925;

    public static int ly_progress_dialog = 2131820929;

    public static int ly_style_big_btn_text = 2131820930;

    public static int ly_style_small_btn_text = 2131820931;

    public static int ly_style_text_large = 2131820932;

    public static int ly_style_text_middle = 2131820933;

    public static int ly_style_text_small = 2131820934;

    public static int ly_style_text_smallest = 2131820935;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 2131951616;

    public static int filepaths = 2131951617;

    public static int network_security_config = 2131951618;
  }
}

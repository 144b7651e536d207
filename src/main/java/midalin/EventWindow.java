/*
 * Runs scripted story scenes in a full-screen window, with every piece of page state held in
 * static fields. goon() moves a page counter forward and fills the speaker, speaker color, three
 * text lines, background picture and portrait from whichever story flags on MainPanel.player are
 * set. draw(Graphics) then paints that state. show() resets the state, marks the window visible
 * and builds the first page, and each later goon() call, made directly or through update(), moves
 * one page forward. A page that clears hasNext is the last one, and the next goon() hides the
 * window. An instance must be created before draw so the shared background images are loaded.
 */
package midalin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Every field is static, so all instances share one set of page fields; creating an instance only
 * resets the speaker color and loads the shared images.
 */
@SuppressWarnings("serial")
public class EventWindow {
	
    private final static int EDGE_WIDTH = 2;
    private final static int NUM_LINE = 3;
    private final static int MAX_PAGE = 30;
    /**
     * Gates draw; show() sets it and hide() clears it, including the hide that goon() performs
     * after the last page.
     */
    private static boolean isVisible = false;
    /**
     * In auto mode goon() does not jump eventCount from 0 to 1 on the first call, and it pauses
     * for sleepTime before closing the window.
     */
    private static boolean isAutoMode = false;
    /**
     * Pause in milliseconds used by update() after each step and by goon() before closing in auto
     * mode; the first page of most scenes raises it to 3000, and closing sets it back to 10.
     */
    private static int sleepTime = 10; 
    /**
     * True while the scene has more pages; show() sets it, and the final page of each scene clears
     * it so that the following goon() takes the closing branch.
     */
    private static boolean hasNext = false;
    /**
     * Number of the page the next goon() builds; every goon() ends by adding one, so in manual
     * mode it is already 2 while page 1 is on screen.
     */
    private static int eventCount = 0;
    /**
     * The text box is drawn only while this is false and monologMode is true; show() resets both,
     * and every scene block sets monologMode.
     */
    private static boolean dialogMode = false;
    private static boolean monologMode = false;
    private static boolean isCharaShow = false;
    /**
     * Portrait selector read by draw; only 0, 2, 3, 5, 7, 10, 11 and 13 choose a sprite cell, and
     * any other value falls back to citizenImage2 at cell (0,0).
     */
    private static int chaNo = 0;
    private static String speaker = "";
    /**
     * Color of the speaker name; closing a scene resets it to magenta.
     */
    private static Color charaColor;
    private static String line1 = "";
    private static String line2 = "";
    private static String line3 = "";
    private static boolean isPicShow;
    /**
     * Background selector: 0 castle, 1 hall, 2 entrance, 4 minka, 5 youkan, 6 isle; any other
     * value keeps whatever picImage held from an earlier frame, which may still be null.
     */
    private static int picNo;
    private static Image picImage;

    /**
     * Filled once by loadImage(); its null checks stop later instances from loading the images
     * again.
     */
    private static Image castle = null;
    private static Image hall = null;
    private static Image minka = null;
    private static Image youkan = null;
    private static Image isle = null;
    private static Image entrance = null;

    /**
     * Sized from MAX_PAGE and NUM_LINE, so it holds 30 pages of 3 lines.
     */
    private static String[][] showMes = new String[MAX_PAGE][NUM_LINE];

    private static int curPage;
    
    /**
     * draw reads the images loaded here, so an instance must exist before a scene with a
     * background is shown.
     */
    public EventWindow(){
    	charaColor = Color.magenta;
    	loadImage();
    }    
    
	/**
	 * Paints nothing while hidden; otherwise it blacks out the whole MainPanel area and then
	 * paints the background, the text box and the portrait in that order, so each later layer
	 * covers the earlier ones.
	 */
	public static void draw(Graphics g) {
    	Graphics2D g2 = (Graphics2D) g;
        if (!isVisible){
      		 return;
        }
        g2.setColor(Color.black);
        g2.fillRect(0, 0, MainPanel.WIDTH, MainPanel.HEIGHT);
        if (isPicShow){
            if (picNo == 0){
                picImage = castle;
            } else if (picNo == 1){
                picImage = hall;
            } else if (picNo == 2){
                picImage = entrance;
            } else if (picNo == 4){
                picImage = minka;
            } else if (picNo == 5){
                picImage = youkan;
            } else if (picNo == 6){
                picImage = isle;
            }
            g2.drawImage(picImage, 0, 0, null);
        }
        if (!dialogMode){
            if (monologMode){
                g2.setColor(Color.white);
                // A white 600x200 rectangle with a black one inset by 2 pixels on each side leaves
                // a 2-pixel white frame around the text area.
                g2.fillRect(100, 400, 600, 200);
                g2.setColor(Color.black);
                g2.fillRect(102, 402, 596, 196);
                g2.setColor(Color.white);
                g2.setFont(new Font("AXIS", Font.BOLD, 20));
                g2.setColor(charaColor);
                // The speaker name goes at y 435, and the three text lines follow 35 pixels apart
                // at y 475, 510 and 545.
                g2.drawString(speaker, 140, 435);

                g2.setColor(Color.white);
                g2.drawString(line1, 190, 475);
                g2.drawString(line2, 190, 510);
                g2.drawString(line3, 190, 545);
                // The continue marker appears only when another page follows and the player
                // advances by hand, and only on frames where MainPanel.count is zero.
                if (hasNext && (!isAutoMode) && MainPanel.count == 0){
                    g2.setFont(new Font("AXIS", Font.BOLD, 14));
                    g2.drawString("▼", 400, 580);
                }
          }
        }
        // The portrait is drawn last, so it sits on top of the text box frame.
        if (isCharaShow){
            Image chaImage = Character.citizenImage2;
            int chaX = 0;
            int chaY = 0;
            if (chaNo == 0){
            	chaImage = Character.citizenImage1;
                chaX = 0;
                chaY = 192;
            } else if (chaNo == 5){
            	chaImage = Character.citizenImage2;
                chaX = 0;
                chaY = 0;
            } else if (chaNo == 7){
            	chaImage = Character.citizenImage4;
                chaX = 288;
                chaY = 192;
            } else if (chaNo == 10){
            	chaImage = Character.citizenImage1;
                chaX = 288;
                chaY = 0;
            } else if (chaNo ==11){
                chaImage = Character.citizenImage1;
                chaX = 96;
                chaY = 192;
            } else if (chaNo == 13){
                chaImage = Character.citizenImage3;
                chaX = 0;
                chaY = 192;
            } else if (chaNo ==2){
                chaImage = Character.citizenImage5;
                chaX = 192;
                chaY = 192;
            } else if (chaNo ==3){
                chaImage = Character.citizenImage2;
                chaX = 192;
                chaY = 0;
            }
            // Copies a 32x48 cell at (chaX, chaY) on the sprite sheet into the box at
            // (130,455)-(161,502); for chaNo 7 that is the cell spanning (288,192)-(320,240) of
            // citizenImage4.
            g2.drawImage(chaImage, 130, 455, 161, 502, chaX, chaY, chaX+32, chaY+48, null);
        }
   }

   /**
    * Moves the active scene one step. If the previous page was the last, it closes the window;
    * otherwise each scene block whose story flags are set fills the page fields for the current
    * eventCount. Either way, eventCount rises by one at the end.
    */
   public static void goon() {
	   // In manual mode the first call after show() builds page 1 at once; in auto mode that first
	   // call matches no page and only moves eventCount from 0 to 1.
	   if (!isAutoMode && eventCount == 0){
		   eventCount = 1;
       }
       if (!hasNext){
          if (isAutoMode){
        	  try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
          }
          // Restores the defaults so the next scene starts with a magenta speaker name and the
          // short 10 ms pause.
          charaColor = Color.magenta;
          hide();
          // Flag 0 marks the opening scene; finishing it clears the flag, calls MainPanel.init()
          // and starts the time-trial clock, so this close-out runs only once.
          if (MainPanel.player.storyFlags[0]){
        	  MainPanel.player.storyFlags[0] = false;
              MainPanel.init();
              MainPanel.startTime = System.currentTimeMillis();
              MainPanel.timeTryal = true;
          }
  				// Reset to 0 and then raised to 1 by the increment at the end; show() sets it back
  				// to 0 before the next scene.
  				eventCount = 0;
          sleepTime = 10;
    		} else {
    			// Opening scene, pages 1 to 27, each chosen by eventCount.
    			if (MainPanel.player.storyFlags[0]){
    				monologMode = true;
    				// Page 1 sets up the scene: a 3-second step pause, background 0 and music
    				// track 10.
    				if (eventCount == 1){
    					sleepTime = 3000;
    					charaColor = Color.magenta;
                		picShow(0);
                		MainPanel.midiEngine.play(10);
                		speaker = "<<メッセージ>>";
                		line1 = "ヴィーラント王国";
                		line2 = "";
                		line3 = "";
    				} else if (eventCount == 2){
    					speaker = "<<メッセージ>>";
    					line1 = "西方の帝国との戦争は終結し";
    					line2 = "その傷跡も次第に癒えようとしていた";
    					line3 = "";
    				} else if (eventCount == 3){
    					speaker = "<<メッセージ>>";
    					line1 = "帝国は新皇帝のもとでその力を";
    					line2 = "内政と国内諸侯の力を抑えることに注ぎ";
    					line3 = "周辺国とは融和に転じた";
    				} else if (eventCount == 4){
    					speaker = "<<メッセージ>>";
    					line1 = "ヴィーラント王国は東西交通の要所に位置し";
    					line2 = "また、南部の海岸沿いには良港が並び";
    					line3 = "商業的繁栄の時代を迎えようとしていた";
    				} else if (eventCount == 5){
    					charaShow(7);
    					picShow(5);
    					speaker = "<<メッセージ>>";
    					line1 = "クリストフ＝ヴァールブルク";
    					line2 = "武家の名門ヴァールブルク家の次男";
    					line3 = "";
    				} else if (eventCount == 6) {
    					speaker = "<<メッセージ>>";
    					line1 = "若くして帝国との戦闘や魔物討伐に功績があり";
    					line2 = "兄の継いだ本領とは別に";
    					line3 = "辺境部に領地をたまわっていた";
    				} else if (eventCount == 7){
    					// From this page on the portrait is hidden while the background stays.
    					charaHide();
    					speaker = "<<メッセージ>>";
    					line1 = "ヴィーラント王国の北側には";
    					line2 = "魔物が支配し人類の統治の及ばぬ";
    					line3 = "広大な地域が広がっている";
    				} else if (eventCount == 8){
    					speaker = "<<メッセージ>>";
    					line1 = "百数十年から数百年に一度の割合で";
    					line2 = "魔物に強力な大統率者があらわれると";
    					line3 = "領域は統一され周辺の人類国家は猛攻にさらされる";
    				} else if (eventCount == 9){
    					speaker = "<<メッセージ>>";
    					line1 = "だが現在、魔物は種族や勢力に別れ";
    					line2 = "ばらばらな状態にあるため";
    					line3 = "大きな脅威とはなっていない";
    				} else if (eventCount == 10){
    	            	speaker = "<<メッセージ>>";
    	            	line1 = "人類領域への略奪行動を行う集団もいれば";
    	            	line2 = "人類と交易をする集団もある";
    	            	line3 = "";
    				} else if (eventCount == 11){
    					picShow(2);
    	            	speaker = "<<メッセージ>>";
    	            	line1 = "人間の側もひともうけを企んで";
    	            	line2 = "ごく一部の商人や山師、冒険者が魔物の領域に入り";
    	            	line3 = "産物とともに貴重な情報も運んでくる";
    				} else if (eventCount == 12){
    					charaShow(10);
    					charaColor = Color.green;
    					speaker = "<<商人>>";
    					line1 = "ご領主様";
    					line2 = "ボエナ村周辺に魔物が出没しています";
    					line3 = "斥候のような集団もいるとか";
    				} else if (eventCount == 13){
    					charaShow(11);
    					charaColor = Color.orange;
    					speaker = "<<冒険者>>";
    					line1 = "ボエナ北方のナムル盆地に魔物が集まっています";
    					line2 = "この辺りにはいなかった種も混じっていますわ";
    					line3 = "ところでヴァールブルク様は独身ですか？";
    				} else if (eventCount == 14){
    					charaShow(7);
    					charaColor = Color.red;
    					speaker = "<<クリストフ>>";
    					line1 = "（何やらきな臭いな、通常魔物がまとまるのは";
    					line2 = "強力な魔物が周辺勢力を打ち従えた時";
    					line3 = "そのような話は聞かないのだが……）";
    				} else if (eventCount == 15){
    					speaker = "<<クリストフ>>";
    					line1 = "（嫌な予感がする、調べてみる必要がありそうだ";
    					line2 = "だが、私はしばらく王都に滞在せねばならん";
    					line3 = "とりあえず、あいつに頼むか）";
    				} else if (eventCount == 16){
    					charaShow(0);
    					picShow(1);
    					charaColor = Color.magenta;
    	        		speaker = "<<メッセージ>>";
    	        		line1 = "ルーベルト＝ヴィンケルホック";
    	        		line2 = "ヴァールブルク家の居候というか下人というか";
    	        		line3 = "";
    				} else if (eventCount == 17){
    	        		speaker = "<<メッセージ>>";
    	        		line1 = "戦乱で両親を失い孤児になったルーベルトが";
    	        		line2 = "身をやつしたのがハイウェイローグだった";
    	        		line3 = "商人を狙い味をしめ調子に乗ったのか";
    				} else if (eventCount == 18){
    					speaker = "<<メッセージ>>";
    	        		line1 = "あるときクリストフの指揮する輸送隊を";
    	        		line2 = "仲間とともに襲い捕らえられた";
    	        		line3 = "";
    				} else if (eventCount == 19){
    	        		speaker = "<<メッセージ>>";
    	        		line1 = "何故か妙に気にかかったクリストフは";
    	        		line2 = "ルーベルトを領地に連れ帰り";
    	        		line3 = "現在はしょく罪を兼ねたただ働きの日々である";
    				} else if (eventCount == 20){
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "（とはいっても旨いもの食わせてもらってるし";
    					line2 = "なにより兄者には剣術や学問を習ってるからな";
    					line3 = "全く文句はないな）";
    				} else if (eventCount == 21){
    					charaShow(7);
    					charaColor = Color.red;
    					speaker = "<<クリストフ>>";
    					line1 = "というわけで、魔物の様子を探ってほしい";
    					line2 = "私はしばらく王都から動けないんだが";
    					line3 = "手が空き次第そちらに向かう";
    				} else if (eventCount == 22){
    					charaShow(0);
    					charaColor = Color.magenta;
    	        		speaker = "<<ルーベルト>>";
    	        		line1 = "任せてくれって";
    	        		line2 = "魔物の百匹や二百匹";
    	        		line3 = "兄者が来るまでに全滅させておくよ";
    				} else if (eventCount == 23){
    					charaShow(7);
    					charaColor = Color.red;
    					speaker = "<<クリストフ>>";
    					line1 = "おいおい、お前が腕を上げているのはわかるが";
    					line2 = "魔物と戦った経験は殆ど無いだろ";
    					line3 = "無理はするなよ";
    				} else if (eventCount == 24){
    					charaShow(7);
    					charaColor = Color.red;
    					speaker = "<<クリストフ>>";
    					line1 = "武器は使い慣れたものが良いだろう";
    					line2 = "このポーションを持って行くといい";
    					line3 = "";
    				} else if (eventCount == 25){
    					charaShow(0);
    					charaColor = Color.magenta;
    			       	speaker = "<<ルーベルト>>";
    	        		line1 = "おっ、こんないいポーションもらっていいのか";
    	        		line2 = "……";
    	        		line3 = "兄者の露払い、喜んで努めさせて頂きます";
    				} else if (eventCount == 26){
    					charaShow(7);
    					charaColor = Color.red;
    	        		speaker = "<<クリストフ>>";
    	        		line1 = "くれぐれも無理はするなよ";
    	        		line2 = "";
    	        		line3 = "";
    				} else if (eventCount == 27){
    					charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<メッセージ>>";
    					line1 = "こうしてルーベルトは領地の北西";
    					line2 = "ボエナの村に向かった";
    					line3 = "";
    					WavePlayer.stairs.play();
    	        		// Clearing hasNext on the last opening page lets the next goon() take the
    	        		// closing branch and run the opening close-out.
    	        		hasNext = false;				
    				}
    			} 
    			// The scene blocks are separate ifs, so if more than one scene flag is set, each
    			// runs for the same eventCount and the last matching block's text stays. This one
    			// is the game-over scene: page 1 moves the player to map 20, and page 2 returns to
    			// the title screen.
    			if (MainPanel.player.storyFlags[1]){
    				monologMode = true;
    				if (eventCount == 1){
    					charaColor = Color.magenta;
                		speaker = "<<メッセージ>>";
                		line1 = "ルーベルトは死んでしまった";
                		line2 = "ゲームオーバーです";
                		line3 = "";
	    				MainPanel.map[20].refreshMap();
	    				MainPanel.player.setMap(MainPanel.map[20]);
	    				MainPanel.map[20].addChara(MainPanel.player);
							MainPanel.goDownKey.changeMode(1);
							MainPanel.goUpKey.changeMode(1);
    					MainPanel.midiEngine.stop();
			    		MessageWindow.hide();
    				} else if (eventCount == 2){
    					// The flag is cleared here and again below, so the scene does not run
    					// again on later calls.
    					MainPanel.player.storyFlags[1] = false;
                		speaker = "<<メッセージ>>";
                		line1 = "ルーベルトは死んでしまった";
                		line2 = "ゲームオーバーです";
                		line3 = "";
                		MainPanel.spaceKey.changeMode(2);
            			MainPanel.ReturnKey.changeMode(2);
    					// The pause blocks the calling thread; spaceKey and ReturnKey stay in mode
    					// 2 for its length and go back to mode 1 after it.
    					try {
    						Thread.sleep(1000);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
    					MainPanel.spaceKey.changeMode(1);
    					MainPanel.ReturnKey.changeMode(1);
    					// The player is revived at full HP before the title screen is shown.
    					MainPanel.player.setAlive(true);
	    				MainPanel.player.setHp(MainPanel.player.getMaxHp());
		        		hasNext = false;				
		        		MainPanel.player.storyFlags[1] = false;
		        		//タイトル画面に戻す。
	    				MainPanel.midiEngine.stop();
	    				EventWindow.hide();
			    		StartWindow.show();
    				}
    			}
    			// First village visit; flag 23 records that it has happened, so later visits take
    			// the shorter block below.
    			if (MainPanel.player.storyFlags[2] && !MainPanel.player.storyFlags[23]){
    				monologMode = true;
    				if (eventCount == 1){
     					sleepTime = 3000;
    					charaShow(5);
    	        		picShow(4);
    					charaColor = Color.magenta;
    	        		speaker = "<<村長>>";
    	        		line1 = "よくぞ参られた";
    	        		line2 = "領主様から手紙をもらっております";
    	        		line3 = "";
    				} else if (eventCount == 2){
    					speaker = "<<村長>>";
    					line1 = "数カ月前から魔物がひんぱんにこの辺りを";
    					line2 = "うろつくようになったのです";
    					line3 = "";
    				} else if (eventCount == 3){
    					speaker = "<<村長>>";
    					line1 = "それだけでなく、北の盆地に大勢の魔物が";
    					line2 = "集まっているらしいのです";
    					line3 = "";
    				} else if (eventCount == 4){
    					speaker = "<<村長>>";
    					line1 = "この村の人間の中には北の盆地の周辺に";
    					line2 = "狩りに行っていた者もおりますが";
    					line3 = "最近はそうすることもままなりません";
    				} else if (eventCount == 5){
    					speaker = "<<村長>>";
    					line1 = "このままでは彼らが生活できなくなってしまいます";
    					line2 = "剣士様、なんとか助けていただけないでしょうか";
    					line3 = "";
    				} else if (eventCount == 6){
    					charaShow(0);
    					charaColor = Color.magenta;
    	        		speaker = "<<ルーベルト>>";
    	        		line1 = "任せておいてほしい";
    	        		line2 = "兄じ…ヴィンケルホックのご領主様も";
    	        		line3 = "この件に重大な関心をもっておられる";
    				} else if (eventCount == 7){
    					charaShow(0);
    					charaColor = Color.magenta;
    		        		speaker = "<<ルーベルト>>";
    		        		line1 = "必ず村の皆さんが安心して暮らせるように";
    		        		line2 = "魔物を打ち払ってくれる";
    		        		line3 = "";
    				} else if (eventCount == 8){
    					charaShow(5);
    					charaColor = Color.magenta;
    					speaker = "<<村長>>";
    					line1 = "これは頼もしい";
    					line2 = "何もない村ですが山菜やキノコが美味しいのです";
    					line3 = "今晩は泊まっていってくだされ";
    				} else if (eventCount == 9){
    					// Blocks the calling thread for 1.5 seconds before the full heal and its
    					// sound.
    					sleep(1500);
    					MainPanel.player.fullRecover();
    	        		WavePlayer.heal.play();
    					speaker = "<<村長>>";
    					line1 = "疲れたらいつでも";
    					line2 = "泊まりに来られると良い";
    					line3 = "歓迎しますぞ";
    					hasNext = false;
    					// Puts the player back on map 0 at (290,240).
    					MainPanel.map[0].refreshMap();
    					MainPanel.player.setX(290);
    					MainPanel.player.setY(240);
    					MainPanel.map[0].addChara(MainPanel.player);
    					// Flag 2 is cleared before the repeat-visit check below, so that block is
    					// skipped in this same call even though flag 23 has just been set.
    					MainPanel.player.storyFlags[2] = false;
    					MainPanel.player.storyFlags[23] = true;
    				}
    			}
    			// Repeat village visit: three pages ending in the same heal and return to map 0 at
    			// (290,240).
    			if (MainPanel.player.storyFlags[2] && MainPanel.player.storyFlags[23]){
    				monologMode = true;
    				if (eventCount == 1){
     					sleepTime = 3000;
    					charaShow(5);
    	        		picShow(4);
    					charaColor = Color.magenta;
    	        		speaker = "<<村長>>";
    	        		line1 = "よくぞ参られた";
    	        		line2 = "だいぶお疲れのようですな";
    	        		line3 = "";
    				} else if (eventCount == 2){
    					speaker = "<<村長>>";
    					line1 = "粗末な家ですが今晩は泊まっていってくだされ";
    					line2 = "";
    					line3 = "";
    				} else if (eventCount == 3){
    					sleep(1500);
    					MainPanel.player.fullRecover();
    	        		WavePlayer.heal.play();
    					speaker = "<<村長>>";
    					line1 = "疲れたらいつでも";
    					line2 = "泊まりに来られると良い";
    					line3 = "歓迎しますぞ";
    					hasNext = false;
    					MainPanel.map[0].refreshMap();
    					MainPanel.player.setX(290);
    					MainPanel.player.setY(240);
    					MainPanel.map[0].addChara(MainPanel.player);
    					MainPanel.player.storyFlags[2] = false;
    					MainPanel.player.storyFlags[23] = true;
    				}
    			}
    			// Villager conversation over three pages; on the last page the player goes back to
    			// map 0 at (224,600) and flag 24 is cleared.
    			if (MainPanel.player.storyFlags[24]){
    				monologMode = true;
    				if (eventCount == 1){
    					sleepTime = 3000;
    					charaShow(2);
    	        		picShow(4);
    					charaColor = Color.magenta;
    	        		speaker = "<<村人>>";
    	        		line1 = "あなた、さぼらずに教会に行ってる？";
    	        		line2 = "教会は神の教えを私達に";
    	        		line3 = "教えてくれる所ってだけじゃないのよ";
    				} else if (eventCount == 2){
    					speaker = "<<村人>>";
    					line1 = "200年前強い魔物が攻めてきた時に";
    					line2 = "教会の偉い人達が武人たちと一緒に";
    					line3 = "戦って追い払って下さったんですって";
    				} else if (eventCount == 3){
    					speaker = "<<村人>>";
    					line1 = "あなたは戦士で人を傷つけることも";
    					line2 = "あるでしょうから、殺生の罪を洗い流すためにも";
    					line3 = "教会には通ったほうがいいわよ";
    					hasNext = false;
    					MainPanel.map[0].refreshMap();
    					MainPanel.player.setX(224);
    					MainPanel.player.setY(600);
    					MainPanel.map[0].addChara(MainPanel.player);
    					MainPanel.player.storyFlags[24] = false;				
    				}
    			}
    			// Two-page villager conversation; on the last page the player goes back to map 0
    			// at (800,690) and flag 25 is cleared.
    			if (MainPanel.player.storyFlags[25]){
    				monologMode = true;
    				if (eventCount == 1){
    					sleepTime = 3000;
    					charaShow(3);
    	        		picShow(4);
    					charaColor = Color.magenta;
    	        		speaker = "<<村人>>";
    	        		line1 = "戦争が終わったってしばらくしたら";
    	        		line2 = "今度は魔物だよ";
    	        		line3 = "";
    				} else if (eventCount == 2){
    					speaker = "<<村人>>";
    					line1 = "だが、我々はできることを";
    					line2 = "精一杯やるしかないんだ";
    					line3 = "";
    					hasNext = false;
    					MainPanel.map[0].refreshMap();
    					MainPanel.player.setX(800);
    					MainPanel.player.setY(690);
    					MainPanel.map[0].addChara(MainPanel.player);
    					MainPanel.player.storyFlags[25] = false;
    				}
    			}
    			// Closing scene: an encounter, the return to map 20, a report and, on page 19, the
    			// end roll.
    			if (MainPanel.player.storyFlags[22]){
    				monologMode = true;
    				if (eventCount == 1){
    					sleepTime = 3000;
    					charaShow(13);
    	        		picShow(6);
    					charaColor = Color.red;
    					// Holds the keys in mode 2 across a 2-second pause on the calling thread
    					// before the first line appears.
    					MainPanel.spaceKey.changeMode(2);
    					MainPanel.ReturnKey.changeMode(2);
    					try {
    						Thread.sleep(2000);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
    					MainPanel.spaceKey.changeMode(1);
    					MainPanel.ReturnKey.changeMode(1);
    	        		speaker = "<<…>>";
    	        		line1 = "なかなかやりますね";
    	        		line2 = "今日のところはこのへんにしておきましょうか";
    	        		line3 = "";
    				} else if (eventCount == 2){
    					charaShow(0);
    					charaColor = Color.magenta;
    	        		speaker = "<<ルーベルト>>";
    	        		line1 = "（強いなこいつ……";
    	        		line2 = "余力を持ってあしらわれている感じだ";
    	        		line3 = "それにしてもこいつは……）";
    				} else if (eventCount == 3){
    					charaShow(13);
    					WavePlayer.stairs.play();
    					charaColor = Color.red;
    	        		speaker = "<<…>>";
    	        		line1 = "また会うこともあるでしょう";
    	        		line2 = "それではまた遊びましょう";
    	        		line3 = "";
    				} else if (eventCount == 4){
    					charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "（行ったか……";
    					line2 = "けったいな仮面をつけているが";
    					line3 = "あいつは人間ではないのか……？）";
    				} else if (eventCount == 5){
    					charaShow(0);
    					charaColor = Color.magenta;
    	        		speaker = "<<ルーベルト>>";
    	        		line1 = "（まぁ、とりあえず俺も帰るか";
    	        		line2 = "寒いところは苦手だしな）";
    	        		line3 = "";
	    				MainPanel.ReturnKey.changeMode(2);
	    				MainPanel.spaceKey.changeMode(2);
	    				try {
	    					Thread.sleep(1000);
	    				} catch (InterruptedException e) {
	    					e.printStackTrace();
	    				}
	    				MainPanel.ReturnKey.changeMode(1);
	    				MainPanel.spaceKey.changeMode(1);
	    				WavePlayer.stairs.play();
    				} else if (eventCount == 6){
						// Page 6 moves the player to map 20, pauses 2 seconds with the keys in
						// mode 2, then switches the portrait, the background and music track 11.
						MainPanel.map[20].refreshMap();
						MainPanel.player.setMap(MainPanel.map[20]);
						MainPanel.map[20].addChara(MainPanel.player);
							MainPanel.goDownKey.changeMode(1);
							MainPanel.goUpKey.changeMode(1);
	    				MainPanel.ReturnKey.changeMode(2);
	    				MainPanel.spaceKey.changeMode(2);
						try {
    						Thread.sleep(2000);
    					} catch (InterruptedException e) {
    						e.printStackTrace();
    					}
	    				MainPanel.ReturnKey.changeMode(1);
	    				MainPanel.spaceKey.changeMode(1);
						charaShow(7);
                		picShow(2);
    					charaColor = Color.red;
    					MainPanel.midiEngine.play(11);
    					speaker = "<<クリストフ>>";
    					line1 = "ただいま戻った";
    					line2 = "状況の連絡は受けているが";
    					line3 = "一応報告を";
    				} else if (eventCount == 7){
    					charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "洞窟に集まった魔物のリーダーは討ちました";
    					line2 = "魔物に組織的行動が見られなくなったのを確認";
    					line3 = "";
    				} else if (eventCount == 8){
    					charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "戻ってすぐに隊長に報告しまして";
    					line2 = "現在隊長が確認に向かっています";
    					line3 = "";
    				} else if (eventCount == 9){
    					charaShow(7);
    					charaColor = Color.red;
    					speaker = "<<クリストフ>>";
    					line1 = "ご苦労";
    					line2 = "無理をするなといったのに";
    					line3 = "やはり無理をしたな";
    				} else if (eventCount == 10){
    					charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "いやいや、軽くひねってきたぜ";
    					line2 = "兄者に比べればたいしたことはないな";
    					line3 = "";
    				} else if (eventCount == 11){
    					charaShow(7);
    					charaColor = Color.red;
    					speaker = "<<クリストフ>>";
    					line1 = "まったく……";
    					line2 = "";
    					line3 = "";
    				} else if (eventCount == 12){
    					charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "そういえばものすごく強い奴がいたんだ";
    					line2 = "軽くあしらわれただけで行ってしまったから";
    					line3 = "助かったんだけど";
    				} else if (eventCount == 13){
    					charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "考えたらむしゃくしゃしてきた";
    					line2 = "兄者、早速で悪いが稽古をつけてくれよ";
    					line3 = "次にあったらリベンジしてやる";
    				} else if (eventCount == 14){
    					charaShow(7);
    					charaColor = Color.red;
    					speaker = "<<クリストフ>>";
    					line1 = "おいおい、帰ったばかりだぞ";
    					line2 = "まずはゆっくり湯につかってだな";
    					line3 = "";
    				} else if (eventCount == 15){
    					charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "風呂にはいる前に汗かくってのも";
    					line2 = "いいと思うんですがね";
    					line3 = "";
    				} else if (eventCount == 16){
    					charaShow(7);
    					charaColor = Color.red;
    					WavePlayer.stairs.play();
    					speaker = "<<クリストフ>>";
    					line1 = "しょうがないな、すこしだけだぞ";
    					line2 = "";
    					line3 = "";
    				} else if (eventCount == 17){
						charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "(そういえば、";
    					line2 = "あの仮面は結局何者だったのか？）";
    					line3 = "";
    				} else if (eventCount == 18){
						charaShow(0);
    					charaColor = Color.magenta;
    					speaker = "<<ルーベルト>>";
    					line1 = "(……";
    					line2 = "まあいいか、修行、修行）";
    					line3 = "";
    					MessageWindow.hide();
    					WavePlayer.stairs.play();
    				} else if (eventCount == 19){
        				// The last page blanks all text, hides the portrait, restarts the end roll
        				// from offset 0 and hides this window; ReturnKey and spaceKey are left in
        				// mode 2 here.
        				MainPanel.ReturnKey.changeMode(2);
        				MainPanel.spaceKey.changeMode(2);
						charaHide();
	    				charaColor = Color.magenta;
	    				speaker = "";
	    				line1 = "";
	    				line2 = "";
	    				line3 = "";
	    				hasNext = false;
	    				MainPanel.endWindow.setRollFinish(false);
	    				MainPanel.endWindow.setEndRollOffset(0);
	    				MainPanel.endWindow.show();
	    				EventWindow.hide();
    				}
    			}
    			// Plays the button sound for every page after the first; page 1 and auto mode's
    			// empty first step stay silent.
    			if (eventCount > 1) WavePlayer.button2.play();
    		}
    			eventCount++;
   }
   
   /**
    * One tick: advance one step, then block the calling thread for sleepTime ms unless eventCount
    * is 0. Once a first page has set sleepTime to 3000, each later tick holds for 3 seconds.
    */
   public static void update() {
       goon();
       if (eventCount > 0) {
       	try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
       }
   }

    /**
     * Resets all page state and calls goon() at once; in manual mode page 1 is ready when this
     * returns, and in auto mode that call is an empty step.
     */
    public static void show(boolean autoMode) {
      dialogMode = false;
      monologMode = false;
      isAutoMode = autoMode;
      picHide();
      charaHide();
      speaker = "";
      line1 = "";
      line2 = "";
      line3 = "";
      eventCount = 0;
      isVisible = true;
      hasNext = true;
        goon();
    }

    public static void show() {
        show(false);
    }

    /**
     * Only clears visibility; the page fields stay as they are until the next show() resets them.
     */
    public static void hide() {
        isVisible = false;
    }

    /**
     * Takes effect on the next draw; chaNo values outside the handled set fall back to the default
     * sprite cell.
     */
    public static void charaShow(int charaIndex) {
        chaNo = charaIndex;
        isCharaShow = true;
    }

    public static void charaShow() {
    	isCharaShow = true;
        charaShow(chaNo);
    }

    public static void charaHide() {
        isCharaShow = false;
    }

    /**
     * Takes effect on the next draw; picNo values outside the handled set keep the previous
     * picture.
     */
    public static void picShow(int picIndex) {
        picNo = picIndex;
        isPicShow = true;
    }

    public static void picHide() {
        isPicShow = false;
    }

    /**
     * Blocks the calling thread; an interrupt is printed and the pause ends early.
     */
    public static void sleep(int millis) {
        try {
        	Thread.sleep(millis);
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
    }

	public static boolean isVisible() {
		return isVisible;
	}
	
	public static boolean isAutoMode() {
		return isAutoMode;
	}

	/**
	 * Loads each background from the classpath root through the class loader; the null checks load
	 * each image at most once for all instances, since the fields are static.
	 */
	public void loadImage(){
    	ImageIcon icon;
    	if (castle == null){
    		icon = new ImageIcon(getClass().getClassLoader().getResource("siro001yuugata.png"));
    		castle = icon.getImage();
		}
    	if (hall == null){
    		icon = new ImageIcon(getClass().getClassLoader().getResource("tougijyo00hikae.png"));
			hall = icon.getImage();
		}
    	if (minka == null){
    		icon = new ImageIcon(getClass().getClassLoader().getResource("yadoya_room001.png"));
			minka = icon.getImage();
		}
    	if (youkan == null){
    		icon = new ImageIcon(getClass().getClassLoader().getResource("castle00rouka.png"));
			youkan = icon.getImage();
		}
    	if (isle == null){
    		icon = new ImageIcon(getClass().getClassLoader().getResource("isle.png"));
			isle = icon.getImage();
		}
    	if (entrance == null){
    		icon = new ImageIcon(getClass().getClassLoader().getResource("jyuutaku00.png"));
			entrance = icon.getImage();
		}
    }
}

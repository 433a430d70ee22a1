/*
 * Runs an animated stepwise-polymerization demo: an acid chain and a diamine chain approach and
 * join, a water molecule drops away, then a repeating polymer chain is shown shrinking while loose
 * water drifts off. Each frame, draw repaints the background, roda advances and draws the current
 * stage, and the legend, the buttons and the credits panel are drawn on top. The shared fields
 * comprimento, etapa and play are read by every inner class, so all drawing scales from
 * comprimento and the stage decides which atoms are shown. Mouse handlers drive a pause toggle, a
 * next/restart button and a credits toggle.
 */
import processing.core.PApplet;
import processing.core.PFont;

public class Polimerizacao_Etapas extends PApplet
{
	Adipico adipico;
	Agua agua;
	Diamina diamina;
	Polimero polimero;
	PFont fonte;
	/**
	 * comprimento is the bond-length unit in pixels that every shape is scaled from (60 at start);
	 * velocidade is the per-frame step in pixels.
	 */
	float comprimento,velocidade;
	/**
	 * Stage counter: 0 while the chains approach, 1 while they join and the water falls, 2 while
	 * the polymer chain is shown.
	 */
	int etapa;
	/**
	 * Animation only advances while play is true; the pause button sets it.
	 */
	boolean play;

	Botao botao,pausa;

	Credito credito;

	public void setup()
	{
		size(600,600);
		smooth();
		strokeWeight(3);
		rectMode(CORNERS);
		textAlign(CENTER);

		comprimento=60;
		velocidade=.6f;

		// The font file is loaded from the sketch's data folder; textFont then resizes it to the
		// size each call passes.
		fonte=loadFont("CourierNewPS-BoldMT-28.vlw");
		textFont(fonte,38);

		botao=new Botao(width/2+200,height/2+80,80,20,"PRÓXIMO");
		botao.situacao="SELECIONADO";
		botao.situacaoAnterior="LIBERADO";

		pausa=new Botao(botao.xpos-100,botao.ypos,20,20,">");

		credito=new Credito();

		// With comprimento 60 the acid pivot sits 2*comprimento = 120 px left of the diamine
		// pivot, which roda closes in two phases.
		adipico=new Adipico(width/2-3*comprimento/2,height/2-50);
		diamina=new Diamina(width/2+comprimento/2,adipico.ypos);
		agua=new Agua(width/2-comprimento/2,adipico.ypos);
		// The chain starts one unit left of the canvas edge, so its first segment is partly off
		// screen.
		polimero=new Polimero(-comprimento,adipico.ypos);

		etapa=0;
		play=false;

		background(255);
		fill(0);
		text("POLIMERIZAÇÃO:\nEtapas",width/2,height/11);
		textFont(fonte,14);
		text("A polimerização por etapas ocorre pela interação química entre \n"+
		     "os monômeros que gera, como resultado, a união entre os meros e a  \n"+
		     "formação de moléculas pequenas que não fazem parte do polímero \n"+
		     "(estas espécies condensam).\n \n"+
		     "Acima acompanhamos, inicialmente, um passo da formação do nylon,\n"+
		     "partindo do ácido adípico (acído dicarboxílico com cadeia de quatro\n"+
		     "carbonos) e da hexametilenodiamina (diamina com seis carbonos),\n"+
		     "formando uma molécula de água como subproduto da reação.\n\n"+
		     "Na etapa seguinte observamos uma porção da cadeia polimérica.",
		          width/2,3*height/4);
	}//fim setup()

	public void draw()
	{
		// Full repaint only while the credits button is pressed or selected; since the panel is
		// drawn only when selected, a pressed frame wipes it, and otherwise the intro text from
		// setup is left untouched.
		if(credito.botao.situacao!="LIBERADO")
		{
			background(255);

			fill(0);
			textFont(fonte,38);
			text("POLIMERIZAÇÃO:\nEtapas",width/2,height/11);
			textFont(fonte,14);
			text("A polimerização por etapas ocorre pela interação química entre \n"+
		         "os monômeros que gera, como resultado, a união entre os meros e a  \n"+
		         "formação de moléculas pequenas que não fazem parte do polímero \n"+
		         "(estas espécies condensam).\n \n"+
		         "Acima acompanhamos, inicialmente, um passo da formação do nylon,\n"+
		         "partindo do ácido adípico (acído dicarboxílico com cadeia de quatro\n"+
		         "carbonos) e da hexametilenodiamina (diamina com seis carbonos),\n"+
		         "formando uma molécula de água como subproduto da reação.\n\n"+
		         "Na etapa seguinte observamos uma porção da cadeia polimérica.",
		              width/2,3*height/4);
		}
		fill(255);
		noStroke();
		rectMode(CORNERS);
		// Clears only the horizontal band around the molecules (ypos-155 to ypos+160) so the
		// animation does not smear.
		rect(0,adipico.ypos-height/4-5,width,adipico.ypos+height/4+10);

		roda();
		legenda(width/20,3*height/5);

		botao.display();
		pausa.display();
		credito.display();

	}//fim draw()

	/**
	 * Advances and draws the current stage; positions move by velocidade per frame only while play
	 * is true.
	 */
	public void roda()
	{
		if(etapa<2)
		{
			diamina.display();
			adipico.display();

			if(play)
			{
				// Each call opens the bond angles by 0.6/24 = 0.025, so abertura reaches 1 after
				// about 40 playing frames.
				adipico.abre(velocidade/24);
				diamina.abre(velocidade/24);
				// Stage 0: the gap starts at 120 and the acid moves right 0.6 per frame until it
				// is 90 or less, about 50 frames, then stage 1 begins.
				if(diamina.xpos-adipico.xpos>3*comprimento/2)
				{
					adipico.anda(velocidade,0);
				} else
				{
					etapa=1;
				}
			}

			if(etapa==1)
			{
				// Both chains close the gap together at 1.2 per frame until it is comprimento/2 =
				// 30, about 50 more frames from 90.
				if(diamina.xpos-adipico.xpos>comprimento/2&&play)
				{
					adipico.anda(velocidade,0);
					diamina.anda(-velocidade,0);
				}

				// The water falls 0.9 per frame while spinning and is no longer drawn once it is
				// height/6 (100 px) below the chains.
				if(agua.ypos<adipico.ypos+height/6)
				{
					agua.display();
					if(play)
					{
						agua.anda(0,3*velocidade/2);
						agua.gira(.005f);
					}
				}
			}
		}
		if(etapa==2)
		{
			if(play)
			{
				polimero.update();
			}

			polimero.display();

			// Shrinks comprimento by 0.1 per playing frame down to 20 (400 frames from 60),
			// thinning strokes to 2 and then 1 so lines stay proportional.
			if(play&&comprimento>20)
			{
				if(comprimento<50&&comprimento>30)
				{
					strokeWeight(2);
				}

				if(comprimento<30)
				{
					strokeWeight(1);
				}

				comprimento-=.1f;
			}
		}
	}//fim roda()



	/**
	 * Draws the colour key at (x,y); the swatch fills match those used for the atoms in the
	 * molecule classes. It switches text alignment and rect mode and restores them for draw.
	 */
	public void legenda(float x,float y)
	{
		textAlign(LEFT);
		textFont(fonte,12);
		rectMode(CENTER);

		pushMatrix();
		translate(x,y);

		fill(255);
		// rectMode is CENTER here, so this box spans 0..140 by -10..70 around the legend origin.
		rect(70,30,140,80);
		fill(0);
		noStroke();
		text("Legenda:",0,0);
		text("Carbono",60,15);
		fill(0xff91D6F7);
		ellipse(50,11,10,10);

		fill(0);
		text("Hidrogênio",60,30);
		fill(122);
		ellipse(50,26,10,10);

		fill(0);
		text("Nitrogênio",60,45);
		fill(0xff08FF85);
		ellipse(50,41,10,10);

		fill(0);
		text("Oxigênio",60,60);
		fill(0xffFC928F);
		ellipse(50,56,10,10);

		popMatrix();
		textAlign(CENTER);
		rectMode(CORNERS);
	}//fim legenda()

	public void mousePressed()
	{
		// The next button reacts only while playing or at stage 2, so stages 0 and 1 cannot be
		// skipped while paused.
		if(pausa.situacao=="SELECIONADO"||etapa==2)
		{
			botao.mousePressed();
		}
		pausa.mousePressed();

		// Stage 2 is tested before stage 1 so one click moves 1 to 2 without also reaching the
		// restart branch in the same call.
		if(botao.situacao=="PRESSIONADO")
		{
			// Restart: resets scale, stroke and stage, rebuilds every molecule at fresh positions
			// and puts the pause button back to its stopped state.
			if(etapa==2)
			{
				strokeWeight(3);
				comprimento=60;
				etapa=0;
				adipico=new Adipico(width/2-3*comprimento/2,height/2-20);
				diamina=new Diamina(width/2+comprimento/2,adipico.ypos);
				agua=new Agua(width/2-comprimento/2,adipico.ypos);
				polimero=new Polimero(-comprimento,adipico.ypos);
				play=false;
				pausa.situacaoAnterior="SELECIONADO";
				pausa.situacao="LIBERADO";
				pausa.texto=">";
				botao.texto="PRÓXIMO";
			}
			if(etapa==1)
			{
				etapa++;
				botao.texto="INÍCIO";
			}

		}

		credito.botao.mousePressed();

	}//fim mousePressed()

	/**
	 * Toggles play only when this release completes a press on the pause button.
	 */
	public void mouseReleased()
	{
		// The pressed state is captured before pausa.mouseReleased changes it; afterwards it can
		// no longer be told apart from any other release.
		boolean p=false;
		if(pausa.situacao=="PRESSIONADO")
		{
			p=true;
		}
		pausa.mouseReleased();
		if(pausa.situacao=="LIBERADO"&&p)
		{
			play=false;
			pausa.texto=">";
		} else if(pausa.situacao=="SELECIONADO"&&p)
		{
			play=true;
			pausa.texto="||";
		}

		// botao.mouseReleased is never called here, so while playing the next button is returned
		// to its released state with libera.
		if(pausa.situacao=="SELECIONADO")
		{
			botao.libera();
		}

		credito.botao.mouseReleased();
	}//fim mouseReleased()




	/**
	 * Acid chain drawn leftwards from its right carboxyl carbon at (xpos,ypos): four middle
	 * carbons at multiples of comprimento/2, then a carboxyl carbon at -5*comprimento/2.
	 */
	class Adipico
	{
		/**
		 * abertura and aberturaOposta run from 0 to 1 and rotate the right and left end groups;
		 * offset is half the gap between double-bond lines.
		 */
		float xpos,ypos,offset,abertura,aberturaOposta;

		Adipico(float xpos,float ypos)
		{
			offset=comprimento/30;
			abertura=0;
			aberturaOposta=0;
			this.xpos=xpos;
			this.ypos=ypos;
		}

		public void display()
		{
			// Recomputed each draw so the double-bond spacing follows the shrinking comprimento (2
			// px at 60).
			offset=comprimento/30;
			pushMatrix();
			translate(xpos,ypos);
			stroke(0);
			line(0,0,-comprimento/4,0);
			pushMatrix();
			// As abertura goes from 0 to 1 the double-bonded oxygen turns from -60 to -90 degrees
			// and the other arm from 60 to 0 degrees.
			rotate(-PI/3-abertura*PI/6);
			line(0,offset,comprimento/2,offset);
			line(0,-offset,comprimento/2,-offset);
			noStroke();
			fill(0xffFC928F);
			ellipse(comprimento/2,0,1.1f*comprimento/5,1.1f*comprimento/5);
			popMatrix();

			pushMatrix();
			rotate(PI/3-abertura*PI/3);
			stroke(0);
			line(0,0,comprimento/4,0);
			// The O-H group is drawn only in stage 0; from stage 1 it appears as the separate
			// water molecule.
			if(etapa==0)
			{
				pushMatrix();
				translate(comprimento/2,0);
				rotate(abertura*PI);
				line(0,0,-comprimento/4,0);
				rotate(-PI/3);
				line(0,0,comprimento/2,0);
				noStroke();
				fill(122);
				ellipse(comprimento/2,0,comprimento/5,comprimento/5);
				fill(0xffFC928F);
				ellipse(0,0,1.1f*comprimento/5,1.1f*comprimento/5);
				popMatrix();
			}
			noStroke();
			fill(0xff91D6F7);
			ellipse(0,0,1.3f*comprimento/5,1.3f*comprimento/5);
			popMatrix();

			for(int i=1; i<=4; i++ )
			{
				pushMatrix();
				translate(-i*comprimento/2,0);
				stroke(0);
				line(0,0,0,5*comprimento/12);
				line(0,0,0,-5*comprimento/12);
				line(0,0,comprimento/4,0);
				line(0,0,-comprimento/4,0);
				noStroke();
				fill(122);
				ellipse(0,5*comprimento/12,comprimento/5,comprimento/5);
				ellipse(0,-5*comprimento/12,comprimento/5,comprimento/5);
				fill(0xff91D6F7);
				ellipse(0,0,1.3f*(comprimento/5),1.3f*(comprimento/5));
				popMatrix();
			}
			pushMatrix();
			translate(-5*comprimento/2,0);
			stroke(0);
			line(0,0,comprimento/4,0);
			pushMatrix();
			rotate(-2*PI/3+aberturaOposta*PI/6);
			line(0,offset,comprimento/2,offset);
			line(0,-offset,comprimento/2,-offset);
			noStroke();
			fill(0xffFC928F);
			ellipse(comprimento/2,0,1.1f*comprimento/5,1.1f*comprimento/5);
			popMatrix();

			pushMatrix();
			rotate(2*PI/3+aberturaOposta*PI/3);
			stroke(0);
			line(0,0,comprimento/4,0);
			// The left O-H is drawn unless aberturaOposta is exactly 1, which Polimero sets so
			// chain units join without it.
			if(aberturaOposta!=1)
			{
				pushMatrix();
				translate(comprimento/2,0);
				line(0,0,-comprimento/4,0);
				rotate(PI/3);
				line(0,0,5*comprimento/12,0);
				noStroke();
				fill(122);
				ellipse(5*comprimento/12,0,comprimento/5,comprimento/5);
				fill(0xffFC928F);
				ellipse(0,0,1.1f*comprimento/5,1.1f*comprimento/5);
				popMatrix();
			}
			noStroke();
			fill(0xff91D6F7);
			ellipse(0,0,1.3f*comprimento/5,1.3f*comprimento/5);
			popMatrix();
			popMatrix();

			popMatrix();
		}//fim display()

		/**
		 * Grows abertura by incremento while below 1; the first call that finds it at or over 1
		 * sets it to exactly 1.
		 */
		public void abre(float incremento)
		{
			if(abertura<1)
			{
				abertura+=incremento;
			} else
			{
				abertura=1;
			}
		}//fim abre()

		public void anda(float dx,float dy)
		{
			this.xpos+=dx;
			this.ypos+=dy;
		}//fim anda()

		public void setPosition(float xpos,float ypos)
		{
			this.xpos=xpos;
			this.ypos=ypos;
		}//fim setPosition()
	} // fim class Adipico




	/**
	 * Water molecule: oxygen at (xpos,ypos) with two hydrogens 120 degrees apart, the whole
	 * rotated by angle.
	 */
	class Agua
	{
		float xpos,ypos,angle;

		Agua(float xpos,float ypos)
		{
			angle=0;
			this.xpos=xpos;
			this.ypos=ypos;
		}

		public void display()
		{
			pushMatrix();
			translate(xpos,ypos);
			rotate(angle);
			pushMatrix();
			rotate(2*PI/3);
			stroke(0);
			line(0,0,comprimento/2,0);
			noStroke();
			fill(122);
			ellipse(comprimento/2,0,comprimento/5,comprimento/5);
			popMatrix();
			stroke(0);
			line(0,0,comprimento/2,0);
			noStroke();
			ellipse(comprimento/2,0,comprimento/5,comprimento/5);
			fill(0xffFC928F);
			ellipse(0,0,1.1f*comprimento/5,1.1f*comprimento/5);
			popMatrix();
		}//fim display()

		public void anda(float dx,float dy)
		{
			this.xpos+=dx;
			this.ypos+=dy;
		}//fim anda()

		public void gira(float incremento)
		{
			angle+=incremento;
		}//fim gira()

		public void setPosition(float xpos,float ypos)
		{
			this.xpos=xpos;
			this.ypos=ypos;
		}//fim setPosition()
	}//fim class Agua




	/**
	 * Three-state push button: LIBERADO, PRESSIONADO, SELECIONADO. It is drawn as three nested
	 * rectangles whose grey levels rotate with the state.
	 */
	class Botao
	{
		float xpos,ypos,comprimento,altura;
		/**
		 * situacaoAnterior holds the state a release will switch to, so each full click toggles
		 * between LIBERADO and SELECIONADO.
		 */
		String situacao,situacaoAnterior;
		String texto;

		Botao(float xpos,float ypos,String texto)
		{
			this.xpos=xpos;
			this.ypos=ypos;
			this.texto=texto;
			situacao="LIBERADO";
			situacaoAnterior="SELECIONADO";
			altura=20;
			comprimento=92;
		}

		Botao(float xpos,float ypos,float x,float y,String texto)
		{
			this.xpos=xpos;
			this.ypos=ypos;
			comprimento=x;
			altura=y;
			this.texto=texto;
			situacao="LIBERADO";
			situacaoAnterior="SELECIONADO";
		}

		public void display()
		{
			rectMode(CENTER);
			noStroke();

			pushMatrix();
			translate(xpos,ypos);

			if(situacao=="LIBERADO")
			{
				fill(180);
			} else if(situacao=="PRESSIONADO")
			{
				fill(200);
			} else if(situacao=="SELECIONADO")
			{
				fill(220);
			}
			rect(0,0,comprimento+20,altura+20);
			if(situacao=="LIBERADO")
			{
				fill(200);
			} else if(situacao=="PRESSIONADO")
			{
				fill(220);
			} else if(situacao=="SELECIONADO")
			{
				fill(180);
			}
			rect(0,0,comprimento+10,altura+10);
			if(situacao=="LIBERADO")
			{
				fill(220);
			} else if(situacao=="PRESSIONADO")
			{
				fill(180);
			} else if(situacao=="SELECIONADO")
			{
				fill(200);
			}
			rect(0,0,comprimento,altura);
			if(situacao=="PRESSIONADO")
			{
				fill(255);
			} else
			{
				fill(0);
			}
			text(texto,0,4);

			popMatrix();
		}//fim display()

		/**
		 * Marks the button pressed only when the mouse is strictly inside its comprimento by
		 * altura box around (xpos,ypos).
		 */
		public void mousePressed()
		{
			float dx,dy;
			dx=mouseX-xpos;
			dy=mouseY-ypos;
			if(abs(dx)<comprimento/2&&abs(dy)<altura/2)
			{
				situacao="PRESSIONADO";
			}
		}//fim mousePressed()

		/**
		 * After the first branch runs situacao is no longer PRESSIONADO, so at most one branch
		 * fires per release.
		 */
		public void mouseReleased()
		{
			if(situacao=="PRESSIONADO"&&situacaoAnterior=="LIBERADO")
			{
				situacao=situacaoAnterior;
				situacaoAnterior="SELECIONADO";
			}
			if(situacao=="PRESSIONADO"&&situacaoAnterior=="SELECIONADO")
			{
				situacao=situacaoAnterior;
				situacaoAnterior="LIBERADO";
			}
		}//fim mouseReleased()

		/**
		 * Forces the released state and arms the next click to select.
		 */
		public void libera()
		{
			situacaoAnterior="SELECIONADO";
			situacao="LIBERADO";
		}//fim libera()
	} // fim class Botao




	/**
	 * Credits toggle in the top-right corner; when selected it shows a panel, short or full
	 * depending on mais.
	 */
	class Credito
	{
		Botao botao;
		PFont fonte;
		/**
		 * mais selects the full panel text; it is flipped by clicks on the "Processing" label.
		 */
		boolean mais;

		Credito()
		{
			botao=new Botao(width-40,20,45,20,"Créditos");
			fonte=loadFont("ArialUnicodeMS-11.vlw");
			mais=false;
		}

		public void display()
		{
			textFont(fonte,11);
			botao.display();
			rectMode(CORNERS);
			if(botao.situacao=="SELECIONADO")
			{
				fill(255-15,100+100);
				textAlign(LEFT);
				// The full panel is 400x400 around the centre; the short one is cut 170 px shorter
				// at the bottom.
				if(mais)
				{
					rect(width/2-200,height/2-200,width/2+200,height/2+200);
					fill(0);
					text("\t\t                                                                            CRÉDITOS\n\n"+
					     "Desenvolvimento: Rafael T. Moreira "+
					     "(2ºano, Engenharia Civil-Escola Politécnica)\n\n\n"+
					     "Orientação: Helena Maria Duarte Lima "+
					     "(Departamento de Engenharia\n                                                                        "+
					     "Metalúrgica e de Materiais - Escola Politécnica)\n\n"+
					     "criado em:\n\n\n"+
					     "O meio:    'Processing' é uma linguagem de programação "+
					     "e ambiente de\n                      desenvolvimento com foco "+
					     "principal nas artes visuais, apro-\n                      veitando-se "+
					     "da plataforma Java e de uma comunidade virtual\n                      "+
					     "intensamente atuante através do compartilhamento de códi-\n                      "+
					     "gos e bibliotecas através da internet.\n\n"+
					     "                      Surgiu como iniciativa de Casey Reas e Ben Fry, pesquisa-\n                      "+
					     "dores do Instituto de Tecnologia de Massachussets (MIT),\n                      "+
					     "sendo, desde sua criação,disponibilizado gratuitamente co-\n                      "+
					     "mo software livre,acessível a qualquer interessado a partir\n                      "+
					     "do download no site 'processing.org',onde podem ser en-\n                      "+
					     "contradas informações adicionais sobre 'Processing'.\n\n\n"+
					     "Apoio:     'Animações para Disciplinas Introdutórias de Ciência e Engenharia dos\n                      "+
					     "Materiais' é integrante do 'Programa Ensinar com Pesquisa', iniciativa\n                      "+
					     "da Pró-Reitoria de Graduação da Universidade de São Paulo,  à qual\n                      "+
					     "expressamos nossos agradecimentos (Projeto 598 - Ano 2009).",width/2-200+10,height/2-200+30);
				} else if(!mais)
				{
					rect(width/2-200,height/2-200,width/2+200,height/2+200-170);
					fill(0);
					text("\t\t                                                                            CRÉDITOS\n\n"+
					     "Desenvolvimento: Rafael T. Moreira "+
					     "(2ºano, Engenharia Civil-Escola Politécnica)\n\n\n"+
					     "Orientação: Helena Maria Duarte Lima "+
					     "(Departamento de Engenharia\n                                                                        "+
					     "Metalúrgica e de Materiais - Escola Politécnica)\n\n"+
					     "criado em:\n\n\n"+
					     "Apoio:     'Animações para Disciplinas Introdutórias de Ciência e Engenharia dos\n                      "+
					     "Materiais' é integrante do 'Programa Ensinar com Pesquisa', iniciativa\n                      "+
					     "da Pró-Reitoria de Graduação da Universidade de São Paulo,  à qual\n                      "+
					     "expressamos nossos agradecimentos (Projeto 598 - Ano 2009).",width/2-200+10,height/2-200+30);
				}

				textAlign(CENTER);
				if(!mais)
				{
					fill(0,0,150);
				} else if(mais)
				{
					fill(150);
				}
				// Highlights the "Processing" label when the mouse is within 30 px across and 10
				// px up or down of it, the same box that flips mais.
				if(abs(mouseX-(width/2-86))<30&&abs(mouseY-(height/2-68))<10)
				{
					if(mousePressed)
					{
						fill(255);
					} else if(!mais)
					{
						fill(100,100,255);
					} else if(mais)
					{
						fill(200);
					}
				}
				text("Processing",width/2-86,height/2-68);
			}
			rectMode(CENTER);
		}//fim display()


		/**
		 * Copy of the outer button without the outermost frame; its press handler also flips the
		 * enclosing Credito's mais.
		 */
		class Botao
		{
			float xpos,ypos,comprimento,altura;
			String situacao,situacaoAnterior;
			String texto;

			Botao(float xpos,float ypos,String texto)
			{
				this.xpos=xpos;
				this.ypos=ypos;
				this.texto=texto;
				situacao="LIBERADO";
				situacaoAnterior="SELECIONADO";
				altura=20;
				comprimento=92;
			}

			Botao(float xpos,float ypos,float x,float y,String texto)
			{
				this.xpos=xpos;
				this.ypos=ypos;
				comprimento=x;
				altura=y;
				this.texto=texto;
				situacao="LIBERADO";
				situacaoAnterior="SELECIONADO";
			}

			public void display()
			{
				noStroke();
				rectMode(CENTER);
				pushMatrix();
				translate(xpos,ypos);
				if(situacao=="LIBERADO")
				{
					fill(200);
				} else if(situacao=="PRESSIONADO")
				{
					fill(220);
				} else if(situacao=="SELECIONADO")
				{
					fill(180);
				}
				rect(0,0,comprimento+10,altura+10);
				if(situacao=="LIBERADO")
				{
					fill(220);
				} else if(situacao=="PRESSIONADO")
				{
					fill(180);
				} else if(situacao=="SELECIONADO")
				{
					fill(200);
				}
				rect(0,0,comprimento,altura);
				if(situacao=="PRESSIONADO")
				{
					fill(255);
				} else
				{
					fill(0);
				}
				text(texto,0,4);
				popMatrix();
			}//fim display()

			public void mousePressed()
			{
				float dx,dy;
				dx=mouseX-xpos;
				dy=mouseY-ypos;
				if(abs(dx)<comprimento/2&&abs(dy)<altura/2)
				{
					situacao="PRESSIONADO";
				}
				// This hit test runs on every press, whether or not the panel is showing.
				if(abs(mouseX-(width/2-86))<30&&abs(mouseY-(height/2-68))<10)
				{
					mais=!mais;
				}
			}//fim mousePressed()

			public void mouseReleased()
			{
				if(situacao=="PRESSIONADO"&&situacaoAnterior=="SELECIONADO")
				{
					situacao="SELECIONADO";
					situacaoAnterior="LIBERADO";
				}
				if(situacao=="PRESSIONADO"&&situacaoAnterior=="LIBERADO")
				{
					situacao="LIBERADO";
					situacaoAnterior="SELECIONADO";
				}
			}//fim mouseReleased()

			public void libera()
			{
				situacaoAnterior="SELECIONADO";
				situacao="LIBERADO";
			}//fim libera()
		} // fim class Credito.Botao
	} // fim class Credito




	/**
	 * Diamine drawn rightwards from its left nitrogen at (xpos,ypos): six carbons at multiples of
	 * comprimento/2, then a second nitrogen at 7*comprimento/2.
	 */
	class Diamina
	{
		float xpos,ypos,abertura,aberturaOposta;

		Diamina(float xpos,float ypos)
		{
			abertura=0;
			aberturaOposta=0;
			this.xpos=xpos;
			this.ypos=ypos;
		}

		public void display()
		{
			pushMatrix();
			translate(xpos,ypos);
			stroke(0);
			line(0,0,comprimento/4,0);
			pushMatrix();
			// abertura turns one N-H arm from 240 to 270 degrees and the other from 120 to 180
			// degrees.
			rotate(4*PI/3+abertura*PI/6);
			line(0,0,comprimento/2,0);
			noStroke();
			fill(122);
			ellipse(comprimento/2,0,comprimento/5,comprimento/5);
			popMatrix();
			pushMatrix();
			rotate(2*PI/3+abertura*PI/3);
			stroke(0);
			line(0,0,comprimento/4,0);
			// This hydrogen is drawn only in stage 0; from stage 1 it appears in the water
			// molecule.
			if(etapa==0)
			{
				pushMatrix();
				translate(comprimento/2,0);
				rotate(abertura*PI);
				line(0,0,-comprimento/4,0);
				noStroke();
				fill(122);
				ellipse(0,0,comprimento/5,comprimento/5);
				popMatrix();
			}
			noStroke();
			fill(0xff08FF85);
			ellipse(0,0,1.3f*comprimento/5,1.3f*comprimento/5);
			popMatrix();

			for(int i=1; i<=6; i++ )
			{
				pushMatrix();
				translate(i*comprimento/2,0);
				stroke(0);
				line(0,0,0,5*comprimento/12);
				line(0,0,0,-5*comprimento/12);
				line(0,0,comprimento/4,0);
				line(0,0,-comprimento/4,0);
				noStroke();
				fill(122);
				ellipse(0,5*comprimento/12,comprimento/5,comprimento/5);
				ellipse(0,-5*comprimento/12,comprimento/5,comprimento/5);
				fill(0xff91D6F7);
				ellipse(0,0,1.3f*(comprimento/5),1.3f*(comprimento/5));
				popMatrix();
			}
			pushMatrix();
			translate(7*comprimento/2,0);
			stroke(0);
			line(0,0,-comprimento/4,0);
			pushMatrix();
			rotate(-PI/3-aberturaOposta*PI/6);
			line(0,0,comprimento/2,0);
			noStroke();
			fill(122);
			ellipse(comprimento/2,0,comprimento/5,comprimento/5);
			popMatrix();
			pushMatrix();
			rotate(PI/3-aberturaOposta*PI/3);
			stroke(0);
			line(0,0,comprimento/4,0);
			pushMatrix();
			// The right hydrogen is left out when aberturaOposta is 1, as in polymer units.
			if(aberturaOposta!=1)
			{
				translate(comprimento/2,0);
				line(0,0,-comprimento/4,0);
				noStroke();
				fill(122);
				ellipse(0,0,comprimento/5,comprimento/5);
			}
			popMatrix();
			noStroke();
			fill(0xff08FF85);
			ellipse(0,0,1.3f*comprimento/5,1.3f*comprimento/5);
			popMatrix();
			popMatrix();

			popMatrix();
		}//fim display()

		public void abre(float incremento)
		{
			if(abertura<1)
			{
				abertura+=incremento;
			} else
			{
				abertura=1;
			}
		}//fim abre()

		public void anda(float dx,float dy)
		{
			this.xpos+=dx;
			this.ypos+=dy;
		}//fim anda()

		public void setPosition(float xpos,float ypos)
		{
			this.xpos=xpos;
			this.ypos=ypos;
		}//fim setPosition()
	} // fim class Diamina




	/**
	 * Polymer chain: 10 acid-diamine units in a row plus 20 water molecules that drift away;
	 * update recomputes every position from xpos, ypos and the current comprimento.
	 */
	class Polimero
	{
		float xpos,ypos,tempo;
		float velocidadeX[],velocidadeY[],velocidadeAngular[];
		Adipico adipicos[];
		Diamina diaminas[];
		Agua aguas[];

		Polimero(float xpos,float ypos)
		{
			this.xpos=xpos;
			this.ypos=ypos;
			tempo=0;
			adipicos=new Adipico[10];
			diaminas=new Diamina[10];
			aguas=new Agua[20];
			velocidadeX=new float[20];
			velocidadeY=new float[20];
			velocidadeAngular=new float[20];

			for(int i=0; i<10; i++ )
			{
				// Units repeat every 7*comprimento. The diamine reaches 4*comprimento and the next
				// acid's left end sits at 7-2.5 = 4.5 units, leaving the same comprimento/2 bond
				// the two chains close to in stage 1.
				adipicos[i]=new Adipico(this.xpos+i*7*comprimento,this.ypos);
				adipicos[i].aberturaOposta=1;
				adipicos[i].abertura=1;
				diaminas[i]=new Diamina(this.xpos+comprimento/2+i*7*comprimento,this.ypos);
				diaminas[i].aberturaOposta=1;
				diaminas[i].abertura=1;
			}
			// Two waters per unit, one at each junction (0.5 and 4.5 units right of the acid
			// pivot), each with a random up or down sign and a random drift and spin.
			for(int i=0; i<20; i++ )
			{
				float aleatorio=random(-1,1);
				float sinal=abs(aleatorio)/aleatorio;
				if(i%2==0)
				{
					aguas[i]=new Agua(adipicos[i/2].xpos+comprimento/2,this.ypos+(0+abs(sin(i)))*sinal*comprimento);
				} else
				{
					aguas[i]=new Agua(adipicos[i/2].xpos+comprimento/2+4*comprimento,this.ypos+(0+abs(sin(i)))*sinal*comprimento);
				}
				aguas[i].angle=i*PI/7;

				velocidadeX[i]=random(-.2f,.2f);
				velocidadeY[i]=sinal*random(.2f,.4f);
				velocidadeAngular[i]=random(-PI/160,PI/160);
			}
		}//fim construtor

		public void update()
		{
			for(int i=0; i<10; i++ )
			{
				adipicos[i].setPosition(xpos+i*7*comprimento,ypos);
				adipicos[i].aberturaOposta=1;
				adipicos[i].abertura=1;
				diaminas[i].setPosition(xpos+comprimento/2+i*7*comprimento,ypos);
				adipicos[i].aberturaOposta=1;
				diaminas[i].abertura=1;
			}
			for(int i=0; i<20; i++ )
			{
				// The sign of each water's current offset from the chain is reused, so it stays on
				// the side it started on.
				float deslocamento=-(ypos-aguas[i].ypos);
				float sinal=abs(deslocamento)/deslocamento;
				if(i%2==0)
				{
					// Offset is (1+|sin i|) units plus tempo*velocity scaled by comprimento/60;
					// e.g. velocity 0.3 after 100 frames at comprimento 60 gives 30 px of drift.
					aguas[i].setPosition(adipicos[i/2].xpos+comprimento/2+tempo*velocidadeX[i]*comprimento/60,ypos+(1+abs(sin(i)))*sinal*comprimento+tempo*velocidadeY[i]*comprimento/60);
				} else
				{
					aguas[i].setPosition(adipicos[i/2].xpos+comprimento/2+4*comprimento+tempo*velocidadeX[i]*comprimento/60,ypos+(1+abs(sin(i)))*sinal*comprimento+tempo*velocidadeY[i]*comprimento/60);
				}
				aguas[i].gira(velocidadeAngular[i]);
			}

			tempo++;
		}//fim update()

		public void display()
		{
			for(int i=0; i<10; i++ )
			{
				adipicos[i].display();
				diaminas[i].display();
			}
			for(int i=0; i<20; i++ )
			{
				// Only waters within 12*height/60 (120 px) of the chain axis are drawn, so drifted
				// ones disappear.
				if(abs(aguas[i].ypos-ypos)<12*height/60)
				{
					aguas[i].display();
				}
			}
		} //fim display()
	} // fim class Polimero

	/**
	 * Starts the sketch by class name with a white window background.
	 */
	static public void main(String args[])
	{
		PApplet.main(new String[] { "--bgcolor=#FFFFFF", "Polimerizacao_Etapas" });
	}
}

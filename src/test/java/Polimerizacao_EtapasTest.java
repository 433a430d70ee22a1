/*
 * Tests that start the Processing sketch in a real window, drive it with synthetic mouse clicks
 * and check its fields and rendered pixels. Each test gets a fresh sketch from inicia, which
 * encerra disposes afterwards. espera polls a condition every 10 ms and fails the test after 20
 * seconds. evento posts a mouse event and then waits for frames, so the sketch's draw loop has
 * handled the click before the test asserts anything.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import processing.core.PApplet;
import processing.event.MouseEvent;

public class Polimerizacao_EtapasTest
{
	Polimerizacao_Etapas sketch;

	@Before
	public void inicia()
	{
		sketch=new Polimerizacao_Etapas();
		PApplet.runSketch(new String[] { "--bgcolor=#FFFFFF", "Polimerizacao_Etapas" },sketch);
		// Waiting past frame 2 ensures setup has finished and a few frames are drawn before any
		// test reads fields or pixels.
		espera(()->sketch.frameCount>2);
	}//fim inicia()

	@After
	public void encerra()
	{
		sketch.dispose();
		sketch.frame.dispose();
	}//fim encerra()

	void espera(BooleanSupplier condicao)
	{
		long limite=System.currentTimeMillis()+20000;
		while(!condicao.getAsBoolean())
		{
			assertTrue("tempo esgotado",System.currentTimeMillis()<limite);
			try
			{
				Thread.sleep(10);
			} catch(InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}//fim espera()

	void evento(int acao,float x,float y)
	{
		int quadro=sketch.frameCount;
		sketch.postEvent(new MouseEvent(null,System.currentTimeMillis(),acao,0,(int)x,(int)y,PApplet.LEFT,1));
		// Posted events are queued, so waiting until the frame count passes quadro+1 leaves at
		// least one full frame after the post for the sketch to handle the event.
		espera(()->sketch.frameCount>quadro+1);
	}//fim evento()

	void clica(float x,float y)
	{
		evento(MouseEvent.PRESS,x,y);
		evento(MouseEvent.RELEASE,x,y);
	}//fim clica()

	void ateEtapa2()
	{
		// The first click starts play. The second click, made while the animation is still in
		// stage 0, must leave the stage unchanged. Only after the animation reaches stage 1 by
		// itself does the button advance to stage 2.
		clica(sketch.pausa.xpos,sketch.pausa.ypos);
		clica(sketch.botao.xpos,sketch.botao.ypos);
		assertEquals(0,sketch.etapa);
		espera(()->sketch.etapa==1);
		clica(sketch.botao.xpos,sketch.botao.ypos);
		assertEquals(2,sketch.etapa);
	}//fim ateEtapa2()

	@Test
	public void inicio()
	{
		assertEquals(600,sketch.width);
		assertEquals(600,sketch.height);
		assertEquals(">",sketch.pausa.texto);
		assertEquals("PRÓXIMO",sketch.botao.texto);
		for(char c : "ÇÃÓÍáãçéêíóôúº".toCharArray())
		{
			assertNotNull(""+c,sketch.fonte.getGlyph(c));
			assertNotNull(""+c,sketch.credito.fonte.getGlyph(c));
		}
		// get returns ARGB, so the expected colours carry a full 0xff alpha.
		espera(()->sketch.get((int)sketch.adipico.xpos,(int)sketch.adipico.ypos)==0xff91D6F7);
		espera(()->sketch.get((int)sketch.diamina.xpos,(int)sketch.diamina.ypos)==0xff08FF85);
		espera(()->sketch.get(sketch.width/20+50,3*sketch.height/5+56)==0xffFC928F);
	}//fim inicio()

	@Test
	public void tocaEPausaEtapa1()
	{
		// The test expects a click at half the button's width from its position not to start play.
		clica(sketch.pausa.xpos+sketch.pausa.comprimento/2,sketch.pausa.ypos);
		assertFalse(sketch.play);

		clica(sketch.pausa.xpos,sketch.pausa.ypos);
		assertTrue(sketch.play);
		assertEquals("||",sketch.pausa.texto);
		espera(()->sketch.etapa==1&&sketch.agua.ypos>sketch.adipico.ypos+10);

		clica(sketch.pausa.xpos,sketch.pausa.ypos);
		assertFalse(sketch.play);
		assertEquals(">",sketch.pausa.texto);
		float x=sketch.adipico.xpos,y=sketch.agua.ypos;
		int quadro=sketch.frameCount;
		espera(()->sketch.frameCount>quadro+10);
		// A tolerance of 0 requires the positions to stay exactly the same over ten paused frames.
		assertEquals(x,sketch.adipico.xpos,0);
		assertEquals(y,sketch.agua.ypos,0);
	}//fim tocaEPausaEtapa1()

	@Test
	public void proximoMostraACadeia()
	{
		clica(sketch.botao.xpos,sketch.botao.ypos);
		assertEquals(0,sketch.etapa);
		assertEquals("PRÓXIMO",sketch.botao.texto);

		ateEtapa2();
		assertEquals("INÍCIO",sketch.botao.texto);
		espera(()->sketch.comprimento<50&&sketch.polimero.tempo>100);
	}//fim proximoMostraACadeia()

	@Test
	public void inicioVoltaAoComeco()
	{
		ateEtapa2();
		clica(sketch.botao.xpos,sketch.botao.ypos);
		assertEquals(0,sketch.etapa);
		assertFalse(sketch.play);
		assertEquals(60,sketch.comprimento,0);
		assertEquals(">",sketch.pausa.texto);
		assertEquals("PRÓXIMO",sketch.botao.texto);

		ateEtapa2();
	}//fim inicioVoltaAoComeco()

	@Test
	public void creditosAbremEFecham()
	{
		float x=sketch.credito.botao.xpos,y=sketch.credito.botao.ypos;
		clica(x,y);
		assertEquals("SELECIONADO",sketch.credito.botao.situacao);
		// The same point is clicked twice, and each click flips credito.mais.
		clica(sketch.width/2-86,sketch.height/2-68);
		assertTrue(sketch.credito.mais);
		clica(sketch.width/2-86,sketch.height/2-68);
		assertFalse(sketch.credito.mais);
		clica(x,y);
		assertEquals("LIBERADO",sketch.credito.botao.situacao);
	}//fim creditosAbremEFecham()
}

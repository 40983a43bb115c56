/*
 * Checks the SAX parser against sheets in the app's assets: parse fills a MedicalCalculator with
 * questions and results, gives null when no calculator element is present, and serialize writes
 * name and titles back as XML elements.
 */
package com.garberia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garberia.bean.MedicalCalculator;
import com.garberia.bean.Question;
import com.garberia.bean.Resoult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SaxMedicalCalculatorParserTest {

	/**
	 * Opens the sheet by file name from the application's assets, so each name used must exist
	 * there.
	 */
	private MedicalCalculator parse(String sheet) throws Exception {
		return new SaxMedicalCalculatorParser().parse(RuntimeEnvironment.getApplication().getAssets().open(sheet));
	}

	@Test
	public void parseReadsQuestionsAndResults() throws Exception {
		MedicalCalculator dose = parse("C2.xml");
		assertEquals("药物剂量(Drug Dose by Weight)", dose.getMedicalName());
		Question perKg = dose.getQuestion().get(0);
		assertEquals("每千克剂量(Dose per kg)", perKg.getQuestiontitle());
		// Units keep document order, and a question without options gets an empty list, not null.
		assertEquals(Arrays.asList("mg/kg", "μg/kg"), perKg.getUnit());
		assertEquals("请输入每千克剂量", perKg.getPlaceholder());
		assertEquals(Collections.emptyList(), perKg.getOptions());
		Resoult total = dose.getResult().get(0);
		assertEquals("总剂量(Total Dose)", total.getResulttitle());
		assertEquals("", total.getResultUnit());
		assertEquals("0", total.getRelation());
		assertEquals("/", total.getReplacing());

		MedicalCalculator score = parse("S1.xml");
		assertEquals(3, score.getQuestion().size());
		assertEquals(6, score.getQuestion().get(2).getOptions().size());
		// On this option-style question the unit list is empty while the placeholder string is
		// null.
		assertEquals(Collections.emptyList(), score.getQuestion().get(2).getUnit());
		assertNull(score.getQuestion().get(2).getPlaceholder());
		assertNull(score.getResult().get(0).getRelation());
		assertEquals("分", score.getResult().get(0).getResultUnit());
	}

	@Test
	public void parseGivesNullWithoutACalculatorElement() throws Exception {
		// A document holding only an <other> element gives null, not an empty calculator.
		assertNull(new SaxMedicalCalculatorParser().parse(
				new ByteArrayInputStream("<other>x</other>".getBytes("UTF-8"))));
	}

	@Test
	public void serializeWritesNameAndTitles() throws Exception {
		// Only substring checks are made, so element order and other fields go unverified.
		String xml = new SaxMedicalCalculatorParser().serialize(parse("E1.xml"));
		assertTrue(xml.contains("<MedicalName>需治疗人数(Number Needed to Treat, NNT)</MedicalName>"));
		assertTrue(xml.contains("<questiontitle>对照组事件率(Control Event Rate)</questiontitle>"));
		assertTrue(xml.contains("<questiontitle>试验组事件率(Experimental Event Rate)</questiontitle>"));
		assertTrue(xml.contains("<resulttitle>需治疗人数(NNT，向上取整)</resulttitle>"));
	}
}

/*
 * Reads and writes the medical calculator XML with SAX. parse streams the input through a
 * namespace-aware parser into MyHandler, whose callbacks build a MedicalCalculator and its
 * question and result lists as tags open and close. serialize walks an existing MedicalCalculator
 * the other way: it pushes SAX events into a TransformerHandler, which writes indented text into a
 * StringWriter that is returned as a string.
 */
package com.garberia.parser;

import android.util.Log;

import com.garberia.bean.MedicalCalculator;
import com.garberia.bean.Question;
import com.garberia.bean.Resoult;
import com.garberia.parser.I.IMedicalCalculatorParser;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

	public class SaxMedicalCalculatorParser implements IMedicalCalculatorParser {
	
	

	@Override
	public MedicalCalculator parse(InputStream is) throws Exception {
		SAXParserFactory factory =SAXParserFactory.newInstance();
		// The handler matches localName, which a parser fills only when it is namespace-aware.
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();
		MyHandler handler = new MyHandler();
		parser.parse(is, handler);
		// This is null if the input had no MedicalCalculator element, since only that start tag
		// creates the object.
		return handler.getMedicalCalculator();
	}

	@Override
	public String serialize(MedicalCalculator medical) throws Exception {
		
		TransformerFactory factory = TransformerFactory.newInstance();
		SAXTransformerFactory saxFactory = (SAXTransformerFactory)factory;
		
		//3.创建一个特殊的Handler对象,这个handler对象可以支持xml序列化
		TransformerHandler handler = saxFactory.newTransformerHandler(); 
		//4.拿到转换器对象
		Transformer transformer = handler.getTransformer();
		//5.给transformer设置一些属性
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"no");
		
		//6.创建一个结果对象
		StringWriter writer = new StringWriter();
		// Output is collected in memory as characters, so the UTF-8 setting only names the
		// encoding in the XML declaration, which OMIT_XML_DECLARATION "no" keeps in the output.
		Result result = new StreamResult(writer);
		
		//7.给特殊handler对象设置结果对象
		handler.setResult(result);
		
		String nsUri="";
		String localName="";
		
		//8.开始在document对象中创建xml内容
		handler.startDocument();
		//元素不带属性
		AttributesImpl attrs= null;
		//设置根元素
		handler.startElement(nsUri, localName, "MedicalCalculator", attrs);
		//MedicalName
		handler.startElement(nsUri, localName, "MedicalName",attrs);
		char[] ch =String.valueOf(medical.getMedicalName()).toCharArray();
		handler.characters(ch, 0, ch.length);
		handler.endElement(nsUri, localName,"MedicalName");
		
		// Both lists must be non-null. Each question becomes one questiontitle and each result one
		// resulttitle, placed directly under the root and carrying only the title; for example,
		// two questions and one result give MedicalName, two questiontitle and one resulttitle
		// children.
		ArrayList<Question> questionList = medical.getQuestion();
		for(Question mQuestion:questionList){
			//questiontitle
			handler.startElement(nsUri, localName, "questiontitle", attrs);
			ch =String.valueOf(mQuestion.getQuestiontitle()).toCharArray();
			handler.characters(ch, 0, ch.length);	
			handler.endElement(nsUri, localName,"questiontitle");
		}
		ArrayList<Resoult> resoultList = medical.getResult();
		for(Resoult mResoult:resoultList){
			//resulttitle
			handler.startElement(nsUri, localName, "resulttitle", attrs);
			ch =String.valueOf(mResoult.getResulttitle()).toCharArray();
			handler.characters(ch, 0, ch.length);	
			handler.endElement(nsUri, localName,"resulttitle");
		}
		handler.endElement(nsUri, localName, "MedicalCalculator");

		
		
		handler.endDocument();

		return writer.toString();
	}

	/**
	 * 用于解析xml的Handler对象
	 */
	private class MyHandler extends DefaultHandler{

		public MedicalCalculator getMedicalCalculator() {
			return medical;
		}
		/**
		 * These fields are the parse state shared between callbacks. medical and both lists are
		 * created at the MedicalCalculator start tag; mQuestion, options and units are replaced at
		 * each question start, and mResoult at each result start.
		 */
		private MedicalCalculator medical;
		private Question mQuestion;
		private Resoult mResoult;
		private StringBuilder builder;
		
		private ArrayList<Question> questionList;
		private ArrayList<Resoult> resoultList;
		private ArrayList<String> options ;
		private ArrayList<String> units ;
		
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder=new StringBuilder();
			
			
		}
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// questiontitle, unit, placeholder and options must sit inside a question, and
			// resulttitle, resultUnit, relation and replacing inside a result, because the objects
			// they fill exist only after those start tags.
			if(localName.equals("MedicalCalculator")){
				medical =new MedicalCalculator();
				questionList=new ArrayList<Question>();
				resoultList=new ArrayList<Resoult>();
			}
			if(localName.equals("question")){
				mQuestion=new Question();
				options = new ArrayList<String>();
				units  = new ArrayList<String>();
			}
			if(localName.equals("result")){
				mResoult  = new Resoult();
			}
			// Clearing the buffer on every start tag leaves only the text seen since the last
			// opening tag, so for <unit>mg</unit> the builder holds exactly "mg" when the end tag
			// arrives.
			builder.setLength(0);
		}
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// A parser may split one text node across several calls, so chunks are appended rather
			// than assigned.
			builder.append(ch ,start, length);
		}
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			if(localName.equals("MedicalName")){
				medical.setMedicalName(builder.toString());
			}else if (localName.equals("questiontitle")) {
				mQuestion.setQuestiontitle(builder.toString());
			}else if(localName.equals("unit")){
				units.add(builder.toString());
			}else if(localName.equals("placeholder")){
				mQuestion.setPlaceholder(builder.toString());
			}else if(localName.equals("options")){
				options.add(builder.toString());
			}else if(localName.equals("resulttitle")){
				mResoult.setResulttitle(builder.toString());
			}else if(localName.equals("resultUnit")){
				mResoult.setResultUnit(builder.toString());
			}else if(localName.equals("relation")){
				mResoult.setRelation(builder.toString());
			}else if(localName.equals("replacing")){
				mResoult.setReplacing(builder.toString());
			}else if(localName.equals("question")){
				// Each unit or options element adds one entry, so a question with two <unit> tags
				// gets a two-item unit list. The question is stored only when its end tag closes.
				mQuestion.setOptions(options);
				mQuestion.setUnit(units);
				questionList.add(mQuestion);
			}else if(localName.equals("result")){
				resoultList.add(mResoult);
			}else if(localName.equals("MedicalCalculator")){
				// The finished lists are attached at the root's end tag, and the whole tree is
				// logged under the tag "sax".
				medical.setResult(resoultList);
				medical.setQuestion(questionList);
				Log.i("sax", questionList.toString());
				Log.i("sax", resoultList.toString());
				Log.i("sax", medical.toString());
			} 
		}
		
	}
}

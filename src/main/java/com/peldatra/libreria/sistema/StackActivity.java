/*
 * Process-wide singleton that records activities in a private stack so callers can finish them
 * all, all but one class, or those above a given class.
 */
package com.peldatra.libreria.sistema;

import android.app.Activity;

import com.peldatra.libreria.utilita.MyDebugger;

import java.util.Stack;

public class StackActivity extends Stack<Activity> {
	private static final long serialVersionUID = 1L;
	private Stack<Activity> stack;
	private static StackActivity instance;
	
	/*
	 * Singleton Design Pattern
	 */
	private StackActivity() {
		stack = new Stack<Activity>();
	}
	
	/**
	 * Singleton Design Pattern
	 * @return the instance of the class
	 */
	public static StackActivity getInstance() {
		if (instance == null)
			instance = new StackActivity();
		return instance;
	}
	
	public Activity push(Activity activity) {
		return stack.push(activity);
	}	

	public synchronized Activity pop() {
		return stack.pop();
	}
	
	/**
	 * Finishes every activity from top to bottom and leaves the stack empty.
	 */
	public synchronized void erase() {
		while (stack.size() > 0) {
			Activity tmp = stack.pop();
			tmp.finish();
		}
	}
	
	public synchronized void eraseSelettivo(Class classe) {
		for (int x = 0; x< stack.size(); x++) {	
			Activity tmp = stack.get(x);
			// Classes match by fully qualified name, ignoring case.
			if(tmp.getClass().getName().equalsIgnoreCase(classe.getName())){
				MyDebugger.print("Saving " + classe);
			}
			else{
				MyDebugger.print("Finishing " + tmp.getClass().getSimpleName());
				tmp.finish();
			}
		}
	}
	
	/**
	 * With A, B, C pushed in order, popUntil(B) finishes and removes C and stops with B on top;
	 * without a match the whole stack is emptied.
	 */
	public synchronized void popUntil(Class classe) {
			boolean trovato = false;
			while(!trovato && !stack.isEmpty()){		
				
				Class top = stack.peek().getClass();
				
				if(!top.getName().equalsIgnoreCase(classe.getName())){
					Activity tmp = stack.pop();
					tmp.finish();
				}else{
					trovato = true;
				}
			}
	}
	

}

/*
 * Builds two lists of fixed text for letters that ask an employer for a promotion or a raise: one
 * list holds full letter bodies and the other holds short titles. Both methods create a new
 * ArrayList on every call, fill it with string literals in a set order and return it. No state is
 * shared between calls or between the two methods. Each list ends up with 20 entries, and the n-th
 * title is added at the same position as the n-th body, so a caller can use one index for both.
 * Nothing here fills in the bracketed placeholders left inside the letter text.
 */
package app.jobtitles;

import java.util.ArrayList;

/**
 * Declares no fields and no constructor, so every instance returns the same content as any other,
 * and the methods can be called in any order.
 */
public class LetterTemplates {
	
	/**
	 * Returns a raw ArrayList whose elements are all Strings, one per letter, in the order they
	 * are added below. The list has 20 entries, the same count as getTitles. A caller that wants
	 * typed access has to cast or assign the result to ArrayList<String>.
	 */
	public ArrayList getLetterBodies() {
		
		// Typed as ArrayList<String> inside the method, so only Strings can be added here even
		// though the declared return type is raw.
		ArrayList<String> letterBodies = new ArrayList<String>();
		
		// Each body is one String built by joining paragraph literals with +. Paragraphs are
		// separated by a blank line, written as two newline characters. The body opens with a
		// salutation that holds a bracketed placeholder for the manager's name. It ends on a
		// sign-off word with no name and no trailing newline after it.
		String newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nAs you all must be well aware that I have to work in the post of Assistant Manager for the past three years. I had joined the Corvantis 3 years back. It was a matter of great honor for me to have been included as a member of the exclusive research team.\n\n"+
		"I was a member of the team that worked on three independent projects on Nanotechnology. We were nearly eight people who worked on the project. 5 out of the eight members have got the promotion. Since I have joined the office, I have not got a promotion. I have worked diligently on the projects. There are many upcoming new projects for which I have been included in the team. I have always made sure that the projects are submitted on time.\n\n"+
		"I request you to kindly consider me for a promotion to the post of Senior Manager, as I feel that I am long due for it. I promise to carry on the work as before. I shall hold the post responsibly. Hoping for a positive reply from your side.\n\n"+
		"Thanking You,\n\nYours sincerely,";
		
		// add stores the current String reference. Reassigning newStr in the next step points the
		// variable at a new String and leaves this element untouched, since Strings are immutable.
		// This first body sits at index 0 and pairs with the title "Research Manager Promotion".
		letterBodies.add(newStr);
		
		// Index 1, paired with "Salary Hike After Degree". Bodies differ a lot in length, from a
		// single paragraph up to several, so consumers cannot assume a fixed number of paragraphs.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nAs you may recall, I was working on my Master's degree when I joined the company six months ago. You mentioned at the time that I would qualify for a salary increase as soon as I had earned the degree. Well, I am delighted to inform you that I have now completed the degree. I therefore request that you proceed with the raise as we discussed.\n\n" +
		"I look forward to receiving your response.\n\n" +
		"Sincerely,";
		
		letterBodies.add(newStr);

		// Index 2, the shortest body, with a single paragraph before the sign-off. Splitting it on
		// two newlines gives three pieces: the salutation, the one paragraph and "Sincerely,".
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nAccording to the notes I took during my six-month review, I was entitled to a raise last pay period, provided I brought in the Corvantis account, and I have done so. Corvantis Inc. signed a contract for services on March 1. Accordingly, I am requesting the salary raise promised in my interview. Thank you for considering my request.\n\n" +
		"Sincerely,";
		
		letterBodies.add(newStr);

		// Indices 3, 4 and 5 hold the three bodies titled "Sample 1", "Sample 2" and "Sample 3:
		// Job Promotion", added in that order.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nI would like to bring to your kind attention that I am enjoying my work in your organization for the past three years. I have learned a lot in your organization which will truly help me in moving ahead in my career. I am sure that you will also not deny that I have always proved myself in achieving my targets and contributing to the growth of the company.\n\n"+
		"Therefore, I request you to kindly consider me eligible for the job promotion. This will help in increasing my confidence level, and I will take my company to greater heights.\n\n"+
		"I hope you will consider my request and give me a promotion. I look forward to having a positive response from you.\n\n"+
		"Thanking you,\n\nSincerely,";
		
		letterBodies.add(newStr);

		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nI would like to inform you that it was a great experience being in your team from the past two years. I have gathered good knowledge and experience from the different projects.\n\n" +
		"I have put in the best in all the projects and learned from each team member, but now I would like to take up extra responsibility and move up the ladder. I would like to get a promotion at this point as I have always stood up in all your expectation and I feel that promotion will help me gain confidence and motivate me.I am sure with the promotion and the extra responsibilities I can prove my abilities which will help the company in turn.\n\n" +
		"I assure you that if given higher authority and responsibility I can prove my worth to the company and bring out more success to the company. .I hope that you will help me achieve my goals and give me an opportunity to be promoted.\n\n"+
		"Thanking you,\n\nSincerely,";

		letterBodies.add(newStr);
		
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nFirst of all, I would like to take this opportunity to thank you for accommodating me as a member of the Project Veltrane.example TEam. I have been working with the team for the last four years during which I have been able to learn extensively.\n\n" +
		"After having acquired the required knowledge, I consider that the time has come when I need to move upwards in position. Moving up will help me implement my learning to the advantage of the company. At this stage of my career, a promotion would be very motivating for me and encourage me to put in more towards the prosperity of the company.\n\n" +
		"I pledge my dedication and sincerity to the company and remain optimistic that the company will offer me a break in serving the company in a better position.\n\n" +
		"Thanking you,\n\nYours Sincerely,";

		letterBodies.add(newStr);
		
		// Index 6, paired with "Assistant Department Head Promotion". Besides the manager
		// placeholder, it uses a second bracketed placeholder for another employee's name, so a
		// caller that replaces placeholders has more than one to handle.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nSince I joined the development team six months ago, we have raised over $500,000 in donations. I believe that I have proved myself a valuable addition to the team, and I would like to meet with you about being promoted to assistant department head when [Some Employee Name] leaves next month. I appreciate your consideration of this request.\n\n"+
			"Sincerely,";

		letterBodies.add(newStr);
		
		// Index 7, paired with "Supervisor: Promotion and Salary Hike". It also carries the
		// second-employee placeholder, this time in its first sentence.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nSince [Some Employee Name] left the company three months ago, I have been acting as temporary night supervisor. I feel that I have done the job well, and am ready to take on these responsibilities permanently.\n\n"+
			"I would appreciate your looking over my records, and trust that you will agree that I merit the promotion and associated raise in salary. Thank you for your consideration.\n\n"+
			"Sincerely,";

		letterBodies.add(newStr);
		
		// Index 8, paired with "Software Development". As a worked case, getLetterBodies().get(8)
		// and getTitles().get(8) both name this entry, because eight adds come before it in each
		// method.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nI have been employed by your company for over three years now, and I am sure you would agree that I have become a valuable asset in the computer programming department. During my tenure here, I have provided you with unwavering loyalty and have been committed to working above and beyond the responsibilities of my position. I have also used the full range of my capabilities to help make your organization the successful enterprise it is today. My professionalism is above reproach and my performance record speaks for itself. Routinely, I have taken the initiative to seek out additional work assignments, and you have always been able to count on me to get the job done right.\n\n"+
			"With that being said, I want to take this opportunity to request a promotion and its accompanying raise. I believe I have proven myself to be a loyal and dependable employee who really deserves a promotion and a raise. The financial compensation and greater challenges this would provide would make me feel that I have made an important advancement in my career. I know that you will understand that if you allow me the opportunity to spread my wings beyond my present boundaries, I can provide even greater service to this company.\n\n"+
			"I ask you to seriously consider my request. I suggest that we sit down together and discuss the matter further. That way we could examine how granting this request would not only benefit me personally, but the company's success and financial growth as well.\n\n"+
			"Sincerely,";

		letterBodies.add(newStr);
		
		// Index 9, paired with "5 Years Experience: Job Promotion". From here on several bodies
		// contain typographic apostrophes and quotes, which are non-ASCII characters. Writing them
		// out needs an encoding such as UTF-8 that covers them.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nThis is to bring to your kind consideration that I have been serving your organization with sheer dedication and sincerity for the past 5 years. I have always proven myself and now I believe that it is the right time to ask for a promotion. You can consider my records before taking a decision.\n\n"+
		"I would be very grateful to you if you consider me deserving of the promotion. I assure you, if given a chance, I will discharge my duties to the best of my ability.\n\n"+
		"I hope to get a positive response from you.\n\n"+
		"Thank you,\n\n"+
		"Yours sincerely’";

		letterBodies.add(newStr);
		
		// Index 10, paired with "Marketing Head Promotion". It contains a typographic apostrophe
		// inside a word as well as at the end.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nIt is a pleasure working with your company for the past five years. I have learned a lot in your organisation. You must be aware that I have always given my best to achieve my targets and contributed a lot in increasing company’s revenue by adding a new distributor every year to the list. I would be really grateful to you if you could consider me for a promotion after considering my achievements and relying on my competencies to hold a new profile.\n\n"+
		"I assure you, if given a chance, I will discharge my duties to the best of my ability.\n\n"+
		"I look forward to having a positive response from you.\n\n"+
		"Yours sincerely.’";

		letterBodies.add(newStr);
		
		// Index 11, paired with "Senior Manager Promotion". Like most bodies, it ends on a
		// sign-off with a comma after it.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nThis is to bring to your kind attention that I am serving Veltrane.example for the past five years as Accountant Manager. Undoubtedly, I have fully enjoyed my job profile and the atmosphere in which I am working. It’s an honor for me that you believe in my capabilities. As you are aware that the post of Senior Manager is lying vacant and I would be thankful to you if you consider me for the same. Over the last five years, I have served the organization with sheer dedication and helped to overcome the financial crisis.\n\n"+
		"I assure you that I will never disappoint you and will work harder to prove my capabilities. I look forward to having a favorable response from you.\n\n"+
		"Yours sincerely,";

		letterBodies.add(newStr);
		
		// Index 12, paired with "Salary Hike: Sample 1". The next body, at index 13, is "Salary
		// Hike: Sample 2".
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nIt is a pleasure working in this organization where teamwork is given utmost importance. I have seen many leaps and bounds in this organization, but my team is always there to support me. As you can see your records, I have always been a consistent performer throughout the year.\n\n"+
		"I have always achieved my targets well on time and willing to work extra hours, if needed. I would be thankful to you if you can consider me a for a salary hike after having a look at my performance chart. Nowadays, expenses are increasing because of inflation, and it is tough to meet the expectations of everyone at this salary.\n\n"+
		"Therefore, I appreciate if you could consider my request and give me a raise in salary. I assure you that I work even harder to maintain consistency in my performance.\n\n"+
		"Thanking you,\n\nYours Sincerely,";

		letterBodies.add(newStr);
		
		// Index 13, one of the longest bodies, with four paragraphs plus a one-line closing
		// request before the sign-off.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nYou must be aware that I have completed three years in your company and I am sure you would agree that during this period I haven’t taken any of the unplanned leaves or was involved in any malpractices. I have performed way beyond your expectation on the targets and had been very consistent in my performance which you and judge from my performance records.\n\n"+
		"I also was available for any other responsibilities and had worked extra hours as and when you wanted me. I had proactively asked for more responsibilities, and I have always done the job as per your requirement. I also came in for weekends when you required completing the projects given to me even when the team members refused to come.\n\n"+
		"After being said all this, I would appreciate if I get a salary hike with a promotion. I believe that I have proven to be one of the best employees and if given an opportunity I will feel that my loyalty and dedication has been recognized and I have got advancement in my career. It will also motivate and inspire me to do better, and I can do better service to the company.\n\n"+
		"I would like to have a discussion with you where I can explain my points clearly and convince you how I can be more helpful to the company. I hope you take this request seriously.\n\n" +
		"Waiting for the reply soon.\n\n"+
		"Yours sincerely,";

		letterBodies.add(newStr);
		
		// Index 14, paired with "Project Head Promotion". Besides the manager placeholder, it
		// embeds bracketed contact details as literal text, and some paragraphs end with a space
		// before the two newlines.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nI have been working on the Corvantis Project for the past four years and have learned extensively about each aspect of the project. I would like to express my gratitude for being part of the team. I’m writing this letter to request a promotion to a higher position in the company. I believe I have learned well from you and my colleagues and am ready to head a project. \n\n"+
		"This company has made great strides in the field of Corvantis, and I am proud to have been a part of the success. I have worked extensively in the area of communications and have greatly extended the profile of the company.\n\n"+
		"The details of my contribution are in the enclosed resume. I believe I can contribute even more in future projects as a leader. A promotion at this time would be a great motivator for me, as I would feel that my contribution was recognized as valuable. \n\n"+
		"I believe in the aims of this company and would like to help further its mission in a position of leadership. I am hoping for a positive response from you. I have enclosed my resume to date with a list of my contributions to the Corvantis Project as well as a letter of recommendation from the project head. I would be happy to discuss my request with you at a time of your convenience. I can be reached at [101-202-2233] or [name@email.com].\n\n"+
		"Thank you for considering my request. \n\n"+
		"Sincerely,";

		letterBodies.add(newStr);
		
		
		// Index 15, paired with the sixteenth title. It mixes placeholder styles: a bracketed
		// employee name, plus DATE and TIME written as bare uppercase words. A replace that looks
		// only for brackets would miss the last two.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nIt has been brought to my attention by [Employee Name] who is my immediate supervisor that the position of Manager for Recycling has become available, and I would like to express my interest in this position. I have worked for Environmental Solutions for the past five years and have focused most of my time on the recycling aspect of the company. I would like to take a leadership role in this area and believe that my knowledge and experience will be an asset to the department.\n\n"+
			"I have made many contacts around the city who are interested in purchasing our recycled products, and I am confident that if I were in a position of leadership, I could expand the possibilities even more. I believe Environmental Solutions is doing great work in the field, and I am proud to be an employee. I have always worked well with my coworkers and have helped train new employees for the past three years. \n\n"+
			"When the previous Manager for Recycling was away on sick leave, I was temporarily put in charge of the department and received commendation from my direct supervisor. I believe this company can grow to be an example to the nation in the area of sustainable living, and I would like to grow with it.\n\n"+
			"Thank you for your time and consideration. If it is convenient for you, I could meet you on DATE at TIME to discuss my qualifications further. I can be reached at 123-456-7890 or at name@email.com.\n\n"+
			"Sincerely,";

		letterBodies.add(newStr);
		
		// Index 16, paired with "Editor Promotion". This is the body with the most paragraphs,
		// five before the thanks line and the sign-off.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nIt's been a pleasure working with you and contributing to the company for the past 3 years. It has been a great learning experience and I have acquired invaluable knowledge during my time here.\n\n"+
			"I am confident you will agree that my efforts as Assistant Editor have contributed to the growth of the company. For instance, I have successfully rolled out new editorial content and procedures that have proven to be popular with our readers and clients respectively. Due to these changes, readership and revenue for our magazines have increased threefold in less than two years. \n\n"+
			"While the Editor was away for an overseas trip that lasted two months, I also stepped up to become Acting Editor and ensured the smooth production of our most recent issue.\n\n"+
			"Taking into account my contributions to the company, I am respectfully requesting a promotion/increment commensurate with my performance on the job. I am confident that this promotion/increment will motivate me to contribute even more to the company.\n\n"+
			"In closing, I would like you to know that I have truly enjoyed my time on the job and hope that you understand and appreciate the basis of my request. After you have read and reviewed the contents of this letter, I am more than happy to sit down to discuss further the details of my request.\n\n"+
			"Thank you for your consideration.\n\n"+
			"Sincerely,";

		letterBodies.add(newStr);
		
		// Index 17, paired with "Sales representative promotion". Unlike the others, a separate
		// short greeting paragraph follows its salutation.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nGood day!\n\n"+
			"I am Jane Doe, a sales representative who has been working in your company for ten years now. It has been a fruitful ten years for me and I have been working well under your supervision. I have gained a lot of valuable experiences and I have also learned numerous practical lessons about the sales industry.\n\n"+
			"I would like to express my humble request for a promotion. I believe that I can contribute more to the company if I be given a higher position and responsibility. Working under your supervision has trained me well and has given me much insight into the job of a sales supervisor. I know that I am ready to handle a higher position which you may see fit for me.\n\n"+
			"I hope to be able to meet you at your convenient time to discuss further my request.\n\n"+
			"Thank you and I hope for your positive response.\n\n"+
			"Sincerely,";

		letterBodies.add(newStr);
		
		// Index 18, paired with "Managers Promotion". It holds several different bracketed
		// placeholders for names, positions and departments, so it needs the most substitution of
		// any entry.
		newStr = "Dear Mr/Ms. [Hiring Manager's Last-Name],\n\nMay I please request you very kindly to take into consideration me for promotion for the post of Manager [Expected position name] which has fallen vacant due to Mr [Employee Name] resigning the post.\n\n"+
			"I have been in this company’s employee for more than ten years out of which nearly eight years I spent with Mr. XYZ as Assistant Manager [Position name] of his department [Department name]. As you might be aware I experienced always officiated as ‘Manager’ each time Mr. [Employee Name] went elsewhere on official tour as well as on leave. Needless on my part, have got an fantastic record of service with this company and I have been given as many since ten special increments throughout the last ten years. Besides, I know the work of the department intimately and feel assured i could run it proficiently and cheaply, and in a way that would give you each and every satisfaction.\n\n"+
			"I am waiting for your kind consideration. Thank you,\n\n"+
			"Yours faithfully,";

			// Lines from here on are indented one level deeper, but the indentation has no effect,
			// and each add still runs in sequence.
			letterBodies.add(newStr);
		
			// Index 19, the last entry, paired with "Salary Review: Account Executive". Its
			// salutation is written out in full with no bracketed placeholder, so replacing the
			// manager placeholder leaves this body unchanged.
			newStr = "Dear Mr. Boss,\n\n"+
			"I am writing to formally request a review of my current salary. As an Account Executive with 5 years at Corvantis, I have always been ready and able when asked to take on additional work and new job responsibilities. I believe a review of my track record with the company, my recent achievements, along with industry average salaries, will demonstrate justification for an increase of at least 10% in my annual pay.\n\n"+
			"My role has evolved since starting with Corvantis. Added duties now include staff management, budget decisions, and project management.\n\n"+
			"Further, the average annual salary for my position is $80,000, according to data from [salary-calculator-website.com]. This is around 12% higher than my current salary of $68,000. A 10% raise in salary is would put my compensation in line with industry and regional expectations for the work.\n\n"+
			"Thank you for your attention in this matter. I am willing to work with you to accommodate my request along with what is best for the company. If you have another amount in mind or a plan to increase my salary in the future, I am open to negotiation.\n\n"+
			"Sincerely,";

			letterBodies.add(newStr);

			
		
		// Returns the 20 bodies in a list created on this call, so a caller may add, remove or
		// reorder entries without changing what later calls return.
		return letterBodies;
	}
	
	/**
	 * Returns a raw ArrayList of 20 short Strings that label the letters, in the same order as
	 * getLetterBodies, so position i here names body i there. Adding, removing or moving an entry
	 * in one method but not the other shifts every later pairing. For example, dropping the third
	 * title would make index 2 label the fourth body.
	 */
	public ArrayList getTitles() {
		
		// Declared raw, so the compiler does not restrict element types, but every element added
		// below is a String literal.
		ArrayList titles = new ArrayList();
		// Indices 0 to 2 label the first three bodies: the research-team promotion, the raise
		// after a degree and the six-month review.
		titles.add("Research Manager Promotion");
		titles.add("Salary Hike After Degree");
		titles.add("Six Month Review");
		
		// Indices 3 to 10 follow. The blank lines between groups only space out the code and add
		// nothing to the list.
		titles.add("Sample 1: Job Promotion");
		titles.add("Sample 2: Job Promotion");
		titles.add("Sample 3: Job Promotion");
		titles.add("Assistant Department Head Promotion");
		titles.add("Supervisor: Promotion and Salary Hike");
		titles.add("Software Development");
		titles.add("5 Years Experience: Job Promotion");
		titles.add("Marketing Head Promotion");
		
		// Indices 11 to 19 complete the list, with the last title matching the final salary-review
		// body.
		titles.add("Senior Manager Promotion");
		titles.add("Salary Hike: Sample 1");
		titles.add("Salary Hike: Sample 2");
		titles.add("Project Head Promotion");
		titles.add("Environmental Solutions Supervisor");
		titles.add("Editor Promotion");
		titles.add("Sales representative promotion");
		titles.add("Managers Promotion");
		titles.add("Salary Review: Account Executive");
		
		// The returned list holds 20 entries, the same size as the one from getLetterBodies, so
		// any index valid in one list is valid in the other.
		return titles;
	}
	
	

}
